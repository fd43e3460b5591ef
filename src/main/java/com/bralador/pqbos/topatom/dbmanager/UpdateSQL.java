package com.bralador.pqbos.topatom.dbmanager;

//UpdateSQL형 SQL정의
public class UpdateSQL extends SQLMaster
{
}
