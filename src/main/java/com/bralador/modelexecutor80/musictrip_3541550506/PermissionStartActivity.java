package com.bralador.modelexecutor80.musictrip_3541550506;

// 이 앱의 알림 화면 : 권한을 요청한 뒤 StartActivity 로 넘긴다.
public class PermissionStartActivity extends com.bralador.pqandroid.menu.PermissionStartActivity
{
}
