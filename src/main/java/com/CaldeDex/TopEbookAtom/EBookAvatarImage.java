package com.CaldeDex.TopEbookAtom;

public class EBookAvatarImage extends EBookSingleImage
{
}
