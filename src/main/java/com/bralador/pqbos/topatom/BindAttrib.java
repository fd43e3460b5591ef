package com.bralador.pqbos.topatom;

public class BindAttrib extends Attrib
{
}
