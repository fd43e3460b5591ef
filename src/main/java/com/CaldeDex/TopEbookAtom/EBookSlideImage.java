package com.CaldeDex.TopEbookAtom;

public class EBookSlideImage extends EBookImage
{
}
