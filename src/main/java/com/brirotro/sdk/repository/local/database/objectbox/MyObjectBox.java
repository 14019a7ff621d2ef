/*
 * Describes the store's schema by hand as a binary model: two entities, their properties, indexes,
 * and the ids and uids that tie each one to the stored data. builder wraps that model and
 * registers the VitalData_Objectbox_ and VitalDevice_Objectbox_ entity info, which must describe
 * the same entities and properties.
 */
package com.brirotro.sdk.repository.local.database.objectbox;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

    // 创建BoxStore构建器
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(VitalData_Objectbox_.__INSTANCE);
        builder.entity(VitalDevice_Objectbox_.__INSTANCE);
        return builder;
    }

    public static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();

        // 数据表
        modelBuilder.lastEntityId(3, 3792365294210545304L);
        // These record the last-assigned ids with their uids: index 6 is unique_key's, and
        // property 14 below is unique_key's too. A new index, property or entity must take an id
        // above these, and changing an existing id or uid detaches it from the stored data.
        modelBuilder.lastIndexId(6, 1568389879470765066L);
        modelBuilder.lastRelationId(0, 0);

        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("VitalData_Objectbox");
        // Each property's first argument is its name in the store and secondaryName the entity
        // field it maps to. Properties are matched by id, not by the order written here.
        entityBuilder.id(1, 5209814247663319886L).lastPropertyId(14, 8196596847282187000L);

        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 3910692861469766073L)
                .flags(5);
        entityBuilder.property("d_id", 9).secondaryName("deviceID").id(9, 2662012837503938872L);
        entityBuilder.property("d_sn", 9).secondaryName("deviceSN").id(10, 3656509827961959595L);
        entityBuilder.property("d_name", 9).secondaryName("deviceName").id(11, 2857191523069598821L);
        entityBuilder.property("d_model", 5).secondaryName("deviceModel").id(12, 8380531722162446539L)
                .flags(2);
        // time carries index 1, which the DAO's time-range and ordering queries work on.
        entityBuilder.property("time", 6).id(5, 3337161641126808556L)
                .flags(12)
                .indexId(1, 2374499882513464364L);
        entityBuilder.property("unique_key", 9).id(14, 8196596847282187000L)
                .flags(2080)
                .indexId(6, 1568389879470765066L);
        entityBuilder.property("extras", 9).id(6, 7730480328838858347L);
        entityBuilder.entityDone();

        // 设备表
        ModelBuilder.EntityBuilder deviceEntityBuilder = modelBuilder.entity("VitalDevice_Objectbox");
        deviceEntityBuilder.id(2, 4851081260361475956L).lastPropertyId(16, 7355568250934506040L);

        deviceEntityBuilder.flags(1);
        deviceEntityBuilder.property("id", 6).id(1, 5379139806990826853L)
                .flags(5);
        // Of the device table's columns, only d_id is indexed.
        deviceEntityBuilder.property("d_id", 9).secondaryName("deviceID").id(9, 3981975925840669274L)
                .flags(2080)
                .indexId(4, 4359211432174733008L);
        deviceEntityBuilder.property("d_sn", 9).secondaryName("deviceSN").id(10, 8340343031383350775L);
        deviceEntityBuilder.property("d_name", 9).secondaryName("deviceName").id(15, 7771308822920970845L);
        deviceEntityBuilder.property("d_model", 5).secondaryName("deviceModel").id(11, 8708425920005876836L)
                .flags(2);
        deviceEntityBuilder.property("hw_v", 9).secondaryName("hwVersion").id(12, 207902713186387295L);
        deviceEntityBuilder.property("fw_v", 9).secondaryName("fwVersion").id(13, 591371786291364362L);
        deviceEntityBuilder.property("info", 9).secondaryName("deviceInfo").id(14, 3985059269664145709L);
        deviceEntityBuilder.entityDone();

        return modelBuilder.build();
    }
}
