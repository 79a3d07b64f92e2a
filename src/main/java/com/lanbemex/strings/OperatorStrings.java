/*
 * Holds the fixed Turkish texts for two dialogs, one shown when no app can handle a request and
 * one offering an app update. Each getter returns a constant literal for a title, a message or a
 * button label.
 */
package com.lanbemex.strings;

public abstract class OperatorStrings {
    /**
     * Title, message and button texts of the dialog shown when no app can handle a request.
     */
    public static String getAppErrorTitle() {
        return "Uygulama bulunamadı!";
    }
    public static String getAppErrorMessage() {
        return "Bu talebi gerçekleştirecek uygulama bulunamadı.";
    }
    public static String getAppErrorBttn() {
        return "Tamam";
    }
    /**
     * Update offer texts; the accept and cancel labels name the dialog's two buttons.
     */
    public static String getAppUpdateTitle() {
        return "Yeni versiyon mevcut.";
    }
    public static String getAppUpdateMessage() {
        return "Bu uygulama için yeni versiyon mevcut! Güncellemek ister misiniz?";
    }
    public static String getAppUpdateAcceptBttn() {
        return "Güncelle";
    }
    public static String getAppUpdateCancelBttn() {
        return "İptal";
    }

}
