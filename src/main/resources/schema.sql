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

-- SKUs: the columns the shelving, approval, price and info-change flows use
CREATE TABLE sku (
    sku_id            BIGINT NOT NULL PRIMARY KEY,
    commodity_id      BIGINT,
    supplier_id       BIGINT NOT NULL,
    ext_sku_id        VARCHAR(64),
    agreement_id      BIGINT,
    agreement_sku_id  BIGINT,
    commodity_type_id BIGINT,
    sku_status        INT,
    sku_location      TINYINT,
    sku_main_pic_url  VARCHAR(500),
    update_login_id   BIGINT,
    update_time       DATETIME,
    sku_name          VARCHAR(256),
    brand_name        VARCHAR(128),
    sku_detail        TEXT,
    pack_param        VARCHAR(1024),
    measure_id        BIGINT,
    measure_name      VARCHAR(32),
    pre_deliver_day   INT,
    create_time       DATETIME,
    KEY idx_sku_supplier (supplier_id, ext_sku_id)
);

CREATE TABLE supplier_agreement (
    agreement_id       BIGINT NOT NULL PRIMARY KEY,
    supplier_id        BIGINT,
    supplier_name      VARCHAR(128),
    agr_location       TINYINT,
    pla_agreement_code VARCHAR(64),
    agreement_name     VARCHAR(256),
    ent_agreement_code VARCHAR(64),
    agreement_type     TINYINT,
    agreement_src      TINYINT,
    agreement_status   TINYINT,
    is_dispatch        TINYINT,
    tax_rate           INT,
    vendor_id          BIGINT,
    vendor_name        VARCHAR(128),
    vendor_contact     VARCHAR(64),
    vendor_phone       VARCHAR(32),
    producer_id        BIGINT,
    producer_name      VARCHAR(64),
    adjust_price       TINYINT,
    adjust_price_formula VARCHAR(512),
    sign_time          DATETIME
);

-- SKU lines of the agreements (material and prices)
CREATE TABLE supplier_agreement_sku (
    agreement_sku_id BIGINT NOT NULL PRIMARY KEY,
    agreement_id     BIGINT,
    supplier_id      BIGINT,
    material_id      VARCHAR(40),
    material_name    VARCHAR(256),
    model            VARCHAR(128),
    spec             VARCHAR(128),
    figure           VARCHAR(128),
    texture          VARCHAR(128),
    manufacturer     VARCHAR(128),
    buy_number       BIGINT,
    buy_price        BIGINT,
    buy_price_sum    BIGINT,
    markup_rate      INT,
    sale_price_sum   BIGINT,
    is_delete        TINYINT NOT NULL DEFAULT 0
);

-- Add-price properties of the agreements
CREATE TABLE agreement_add_price_prop (
    add_price_def_id        BIGINT NOT NULL PRIMARY KEY,
    agreement_id            BIGINT,
    supplier_id             BIGINT,
    add_price_def_code      VARCHAR(64),
    add_price_def_name      VARCHAR(128),
    add_price_def_show_name VARCHAR(128),
    is_delete               TINYINT NOT NULL DEFAULT 0
);

CREATE TABLE sku_pic (
    sku_pic_id      BIGINT NOT NULL PRIMARY KEY,
    commodity_id    BIGINT,
    sku_id          BIGINT NOT NULL,
    supplier_id     BIGINT NOT NULL,
    sku_pic_url     VARCHAR(512),
    pic_order       INT,
    is_primary      TINYINT,
    create_login_id BIGINT,
    create_time     DATETIME,
    is_delete       TINYINT NOT NULL DEFAULT 0,
    KEY idx_sku_pic_sku (supplier_id, sku_id)
);

CREATE TABLE sku_price (
    sku_price_id    BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    sku_id          BIGINT NOT NULL,
    supplier_id     BIGINT NOT NULL,
    agreement_id    BIGINT,
    agreement_price BIGINT,
    market_price    BIGINT,
    member_price    BIGINT,
    sale_price      BIGINT,
    currency_type   TINYINT,
    is_delete       TINYINT NOT NULL DEFAULT 0,
    create_time     DATETIME,
    update_time     DATETIME,
    KEY idx_sku_price_sku (supplier_id, sku_id)
);

-- Approval logs: one row per started workflow; approve_result stays NULL until the approval ends
CREATE TABLE sku_on_shelve_log (
    approve_id        BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    proc_instl_id     VARCHAR(64),
    sku_id            BIGINT NOT NULL,
    supplier_id       BIGINT NOT NULL,
    agreement_id      BIGINT,
    agreement_sku_id  BIGINT,
    approve_type      TINYINT,
    approve_status    TINYINT,
    approve_result    TINYINT,
    sku_location      TINYINT,
    create_login_id   BIGINT,
    create_login_name VARCHAR(64),
    create_time       DATETIME,
    update_login_id   BIGINT,
    update_login_name VARCHAR(64),
    update_time       DATETIME,
    is_delete         TINYINT NOT NULL DEFAULT 0,
    remark            VARCHAR(255),
    KEY idx_on_shelve_log_sku (supplier_id, sku_id)
);

CREATE TABLE sku_off_shelve_log LIKE sku_on_shelve_log;

CREATE TABLE sku_recove_on_shelve_log LIKE sku_on_shelve_log;

CREATE TABLE sku_info_change_log LIKE sku_on_shelve_log;
ALTER TABLE sku_info_change_log ADD COLUMN change_id BIGINT AFTER proc_instl_id;

CREATE TABLE sku_info_change (
    change_id         BIGINT NOT NULL PRIMARY KEY,
    sku_id            BIGINT NOT NULL,
    supplier_id       BIGINT NOT NULL,
    supplier_name     VARCHAR(128),
    agreement_id      BIGINT,
    agreement_sku_id  BIGINT,
    commodity_type_id BIGINT,
    sku_name          VARCHAR(256),
    sku_detail        TEXT,
    sku_status        TINYINT,
    market_price      BIGINT,
    pack_param        VARCHAR(1024),
    create_login_id   BIGINT,
    create_time       DATETIME,
    is_delete         TINYINT NOT NULL DEFAULT 0
);

CREATE TABLE sku_pic_change (
    sku_pic_change_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    change_id         BIGINT NOT NULL,
    sku_id            BIGINT NOT NULL,
    supplier_id       BIGINT NOT NULL,
    sku_pic_url       VARCHAR(512),
    pic_order         INT,
    is_primary        TINYINT,
    create_login_id   BIGINT,
    create_time       DATETIME,
    is_delete         TINYINT NOT NULL DEFAULT 0
);

-- Approval tasks of the workflow centre, by business type (10 on shelf, 11 off shelf, 12 regain on shelf, 13 change)
CREATE TABLE sku_on_shelve_appr_task (
    task_id          VARCHAR(64) NOT NULL PRIMARY KEY,
    sku_id           BIGINT,
    supplier_id      BIGINT,
    task_status      TINYINT,
    approval_comment VARCHAR(512),
    oper_id          BIGINT,
    oper_name        VARCHAR(64),
    update_login_id  BIGINT,
    update_time      DATETIME
);

CREATE TABLE sku_off_shelve_appr_task LIKE sku_on_shelve_appr_task;
-- an off-shelf task waits (task_status 0) for its approver (a user id) within an agreement
ALTER TABLE sku_off_shelve_appr_task ADD COLUMN agreement_id BIGINT AFTER supplier_id, ADD COLUMN approver VARCHAR(64) AFTER agreement_id;

CREATE TABLE sku_regain_on_shelve_appr_task LIKE sku_on_shelve_appr_task;

CREATE TABLE sku_change_appr_task LIKE sku_on_shelve_appr_task;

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

-- Commodity types under the (third-level) guide catalogs
CREATE TABLE catalog_commodity_type (
    catalog_id        BIGINT NOT NULL,
    commodity_type_id BIGINT NOT NULL,
    PRIMARY KEY (catalog_id, commodity_type_id)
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

-- SKUs' approval details (one row per SKU of an approval)
CREATE TABLE sku_approve_detail_log (
    approve_detail_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    approve_id        BIGINT,
    sku_id            BIGINT,
    supplier_id       BIGINT,
    is_delete         TINYINT NOT NULL DEFAULT 0
);
