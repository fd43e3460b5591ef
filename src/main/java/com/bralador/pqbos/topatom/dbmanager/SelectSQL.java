package com.bralador.pqbos.topatom.dbmanager;

//SelectSQL형 SQL정의
public class SelectSQL extends SQLMaster
{
}
