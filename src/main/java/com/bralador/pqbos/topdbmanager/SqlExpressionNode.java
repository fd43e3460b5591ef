package com.bralador.pqbos.topdbmanager;

//SQL식 (본문 그대로)
public class SqlExpressionNode extends SQLNode
{
}
