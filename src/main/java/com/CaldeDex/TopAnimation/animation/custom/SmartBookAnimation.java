package com.CaldeDex.TopAnimation.animation.custom;

import android.view.animation.Animation;

public class SmartBookAnimation extends Animation {
}
