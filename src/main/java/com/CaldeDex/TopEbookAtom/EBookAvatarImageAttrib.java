package com.CaldeDex.TopEbookAtom;

public class EBookAvatarImageAttrib extends EBookSingleImageAttrib
{
}
