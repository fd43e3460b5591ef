package com.bralador.pqandroid;

// 배지에 보일 읽지 않은 알림 수
public class NotificationHelper {
    private static int s_nPendingNotificationsCount = 0;

    public static synchronized int getPendingNotificationsCount() {
        return s_nPendingNotificationsCount;
    }

    public static synchronized void setPendingNotificationCount(int nCount) {
        s_nPendingNotificationsCount = nCount;
    }
}
