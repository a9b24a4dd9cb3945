package com.talvario.sdk;

import android.annotation.SuppressLint;
import android.content.Context;

@SuppressLint("StaticFieldLeak")
class OnlineConfig {


    boolean isFlagEight() {
        return flagEight;
    }

    boolean isFlagSeven() {
        return flagSeven;
    }

    boolean isFlagFive() {
        return flagFive;
    }

    boolean isFlagThree() {
        return flagThree;
    }

    boolean isFlagOne() {
        return flagOne;
    }

    boolean isFlagTwo() {
        return flagTwo;
    }

    boolean isFlagFour() {
        return flagFour;
    }

    boolean isFlagSix() {
        return flagSix;
    }

    private static OnlineConfig instance;
    private final Context context;

    private boolean flagOne = true;
    private boolean flagTwo = true;
    private boolean flagThree = true;
    private boolean flagFour = true;
    private boolean flagFive = true;
    private boolean flagSix = true;
    private boolean flagSeven = true;
    private boolean flagEight = true;

    OnlineConfig(Context context) {
        this.context = context;
    }

    static synchronized OnlineConfig getInstance(Context context) {
        if (instance == null) {
            instance = new OnlineConfig(context );
        }
        return instance;
    }
}
