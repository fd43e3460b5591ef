package com.bralador.pqandroid.menu;

// MDM 등록 상태 (MDM 앱은 이 실행기에서 쓰지 않는다)
public class MDMregister
{
}
