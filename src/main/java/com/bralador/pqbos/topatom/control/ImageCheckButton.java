package com.bralador.pqbos.topatom.control;

public class ImageCheckButton
{
    private static boolean s_bBackDrawableReInit = false;

    public static void setBackDrwableReInit(boolean bReInit)
    {
        s_bBackDrawableReInit = bReInit;
    }
}
