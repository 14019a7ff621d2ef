package com.brirotro.sdk.repository.local.database.objectbox;

import e.a.b;
import e.a.g_2;

public class MyObjectBox {

    // 创建BoxStore构建器
    public static b builder() {
        // The entity info registered here must match the entities declared in getModel.
        b builder = new b(getModel());
        builder.m(VitalData_Objectbox_.__INSTANCE);
        builder.m(VitalDevice_Objectbox_.__INSTANCE);
        return builder;
    }

    public static byte[] getModel() {
        g_2 modelBuilder = new g_2();

        // 数据表
        modelBuilder.d(3, 3792365294210545304L);
        // This pair repeats the index pair on unique_key, so the two must be changed together.
        modelBuilder.e(6, 1568389879470765066L);
        modelBuilder.f(0, 0);

        g_2.a_2 entityBuilder = modelBuilder.c("VitalData_Objectbox");
        // The second pair repeats the id and long of the unique_key property (14), so the two must
        // stay equal.
        entityBuilder.e(1, 5209814247663319886L).f(14, 8196596847282187000L);

        entityBuilder.d(1);
        // Each property pairs a numeric id with a fixed long value. These pairs are repeated
        // elsewhere in the model and must stay consistent.
        entityBuilder.g("id", 6).d(1, 3910692861469766073L)
                .c(5);
        entityBuilder.g("d_id", 9).g("deviceID").d(9, 2662012837503938872L);
        entityBuilder.g("d_sn", 9).g("deviceSN").d(10, 3656509827961959595L);
        entityBuilder.g("d_name", 9).g("deviceName").d(11, 2857191523069598821L);
        entityBuilder.g("d_model", 5).g("deviceModel").d(12, 8380531722162446539L)
                .c(2);
        entityBuilder.g("time", 6).d(5, 3337161641126808556L)
                .c(12)
                .e(1, 2374499882513464364L);
        entityBuilder.g("unique_key", 9).d(14, 8196596847282187000L)
                .c(2080)
                .e(6, 1568389879470765066L);
        entityBuilder.g("extras", 9).d(6, 7730480328838858347L);
        entityBuilder.c();

        // 设备表
        g_2.a_2 deviceEntityBuilder = modelBuilder.c("VitalDevice_Objectbox");
        deviceEntityBuilder.e(2, 4851081260361475956L).f(16, 7355568250934506040L);

        deviceEntityBuilder.d(1);
        deviceEntityBuilder.g("id", 6).d(1, 5379139806990826853L)
                .c(5);
        // d_id carries the same flag value, 2080, and the same kind of index pair as unique_key in
        // the data entity.
        deviceEntityBuilder.g("d_id", 9).g("deviceID").d(9, 3981975925840669274L)
                .c(2080)
                .e(4, 4359211432174733008L);
        deviceEntityBuilder.g("d_sn", 9).g("deviceSN").d(10, 8340343031383350775L);
        deviceEntityBuilder.g("d_name", 9).g("deviceName").d(15, 7771308822920970845L);
        deviceEntityBuilder.g("d_model", 5).g("deviceModel").d(11, 8708425920005876836L)
                .c(2);
        deviceEntityBuilder.g("hw_v", 9).g("hwVersion").d(12, 207902713186387295L);
        deviceEntityBuilder.g("fw_v", 9).g("fwVersion").d(13, 591371786291364362L);
        deviceEntityBuilder.g("info", 9).g("deviceInfo").d(14, 3985059269664145709L);
        deviceEntityBuilder.c();

        return modelBuilder.a();
    }
}
