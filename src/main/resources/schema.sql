-- ID sequences of the generate...Seq() mapper methods
CREATE SEQUENCE seq_brand;
CREATE SEQUENCE seq_commodity_pic;
CREATE SEQUENCE seq_commodity;
CREATE SEQUENCE seq_pa_sku;
CREATE SEQUENCE seq_prop_value_list;
CREATE SEQUENCE seq_sku_approve_log;
CREATE SEQUENCE seq_sku_info_change;
CREATE SEQUENCE seq_sku_pic;
CREATE SEQUENCE seq_sku;
CREATE SEQUENCE seq_sku_spec;
CREATE SEQUENCE seq_station_msg_log;
CREATE SEQUENCE seq_supplier_shop;
CREATE SEQUENCE seq_supplier_agreement;

-- SKUs (columns of the Sku PO, plus the agreement and location that queries filter on)
CREATE TABLE sku (
    sku_id           BIGINT       NOT NULL PRIMARY KEY,
    commodity_id     BIGINT,
    supplier_id      BIGINT,
    agreement_id     BIGINT,
    sku_location     TINYINT,
    sku_main_pic_url VARCHAR(500),
    update_login_id  BIGINT,
    update_time      DATETIME
);

-- SKU pictures
CREATE TABLE sku_pic (
    sku_pic_id      BIGINT       NOT NULL PRIMARY KEY,
    commodity_id    BIGINT,
    sku_id          BIGINT,
    sku_pic_url     VARCHAR(500),
    supplier_id     BIGINT,
    create_login_id BIGINT,
    create_time     DATETIME,
    is_delete       TINYINT,
    pic_order       INT,
    is_primary      TINYINT,
    KEY idx_sku_pic_sku (sku_id)
);

-- Guide catalogs of the channels (catalog cache)
CREATE TABLE commodity_guide_catalog (
    guide_catalog_id BIGINT PRIMARY KEY,
    channel_id INT NOT NULL,
    catalog_name VARCHAR(100),
    catalog_level INT,
    catalog_status INT,
    upper_catalog_id BIGINT NOT NULL DEFAULT 0,
    view_order INT
);

-- Master-data (MDM) catalogs and materials
CREATE TABLE mdm_catalog (
    catalog_id BIGINT PRIMARY KEY,
    catalog_name VARCHAR(100),
    catalog_level INT NOT NULL,
    parent_catalog_id BIGINT
);
CREATE TABLE e_mdm_material (
    material_code VARCHAR(40) PRIMARY KEY,
    long_desc VARCHAR(500)
);

-- Supplier agreements
CREATE TABLE supplier_agreement (
    agreement_id BIGINT PRIMARY KEY,
    pla_agreement_code VARCHAR(64)
);
