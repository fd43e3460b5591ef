package com.bralador.pqbos.topatom;

//구조격자의 속성
public class StructureGridAttrib extends LandAttrib
{
}
