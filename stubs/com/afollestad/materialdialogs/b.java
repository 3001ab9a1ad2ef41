package com.afollestad.materialdialogs;

/**
 * Stand-in for Material Dialogs' button (not served here): which button was pressed.
 */
public enum b {
    /**
     * Only two values exist in this stub, while Material Dialogs also has NEUTRAL.
     */
    POSITIVE, NEGATIVE
}
