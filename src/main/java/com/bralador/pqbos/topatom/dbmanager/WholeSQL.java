package com.bralador.pqbos.topatom.dbmanager;

//WholeSQL형 SQL정의
public class WholeSQL extends SQLMaster
{
}
