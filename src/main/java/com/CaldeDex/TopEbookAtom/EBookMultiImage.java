package com.CaldeDex.TopEbookAtom;

public class EBookMultiImage extends EBookImage
{
}
