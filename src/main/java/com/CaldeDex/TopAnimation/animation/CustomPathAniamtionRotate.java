package com.CaldeDex.TopAnimation.animation;

public class CustomPathAniamtionRotate {
}
