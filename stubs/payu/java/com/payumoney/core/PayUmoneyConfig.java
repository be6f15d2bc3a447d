// Stand-in for the PayU Money SDK's screen settings (the SDK is not served here): keeps what CartActivity sets.
package com.payumoney.core;

public class PayUmoneyConfig {

    private static PayUmoneyConfig instance;

    private String doneButtonText;
    private String activityTitle;
    private boolean exitConfirmationDisabled;

    public static synchronized PayUmoneyConfig getInstance() {
        if (instance == null) {
            instance = new PayUmoneyConfig();
        }
        return instance;
    }

    public void setDoneButtonText(String text) {
        doneButtonText = text;
    }

    public void setPayUmoneyActivityTitle(String title) {
        activityTitle = title;
    }

    public void disableExitConfirmation(boolean disable) {
        exitConfirmationDisabled = disable;
    }
}
