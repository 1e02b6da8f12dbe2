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
CREATE SEQUENCE seq_supplier_agreement_sku;
CREATE SEQUENCE seq_agr_add_price_prop;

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
    KEY idx_sku_supplier (supplier_id, ext_sku_id)
);

CREATE TABLE supplier_agreement (
    agreement_id       BIGINT NOT NULL PRIMARY KEY,
    supplier_id        BIGINT,
    supplier_name      VARCHAR(128),
    agr_location       TINYINT,
    pla_agreement_code VARCHAR(64),
    ent_agreement_code VARCHAR(64),
    agreement_name     VARCHAR(256),
    vendor_id          BIGINT,
    vendor_name        VARCHAR(128),
    vendor_contact     VARCHAR(64),
    vendor_phone       VARCHAR(32),
    agreement_type     TINYINT,
    agreement_status   TINYINT,
    eff_date           DATETIME,
    exp_date           DATETIME,
    tax_rate           INT,
    pre_pay_ent        INT,
    mat_pay_ent        INT,
    pro_pay_ent        INT,
    ver_pay_ent        INT,
    pil_pay_ent        INT,
    qua_pay_ent        INT,
    mat_pay_sup        INT,
    pro_pay_sup        INT,
    ver_pay_sup        INT,
    pil_pay_sup        INT,
    qua_pay_sup        INT,
    pre_pay_sup        INT,
    supply_cycle       INT,
    warantty           INT,
    is_dispatch        TINYINT,
    producer_id        BIGINT,
    sign_time          DATETIME,
    scope_type         TINYINT,
    adjust_price       INT,
    adjust_price_formula VARCHAR(512),
    is_adjust_price_formula TINYINT,
    is_modify_buy_price TINYINT,
    adjust_price_formula_id BIGINT,
    adjust_price_formula_name VARCHAR(128),
    adjust_price_formula_value VARCHAR(512),
    is_add_price       TINYINT,
    material_name_sum  VARCHAR(1024),
    pay_clause         VARCHAR(1024),
    service_rate       INT,
    remark             VARCHAR(512),
    matter_name        VARCHAR(256),
    update_login_id    BIGINT,
    update_time        DATETIME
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
    agreement_price BIGINT,
    market_price    BIGINT,
    member_price    BIGINT,
    sale_price      BIGINT,
    currency_type   TINYINT,
    is_delete       TINYINT NOT NULL DEFAULT 0,
    create_time     DATETIME,
    update_login_id BIGINT,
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

-- Agreement edit and batch approval: attachments, scopes, add-price items, agreement SKUs, adjust-price formulas
CREATE TABLE supplier_agreement_attach (
    attachment_id   BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    agreement_id    BIGINT NOT NULL,
    supplier_id     BIGINT NOT NULL,
    attachment_addr VARCHAR(512),
    attachment_name VARCHAR(256),
    attachment_type TINYINT,
    create_login_id BIGINT,
    create_time     DATETIME,
    is_delete       TINYINT NOT NULL DEFAULT 0
);

CREATE TABLE agreement_scope (
    scope_id        BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    agreement_id    BIGINT NOT NULL,
    supplier_id     BIGINT NOT NULL,
    scope_type      TINYINT,
    scope_code      BIGINT,
    scope_name      VARCHAR(128),
    create_login_id BIGINT,
    create_time     DATETIME,
    update_login_id BIGINT,
    update_time     DATETIME,
    is_delete       TINYINT NOT NULL DEFAULT 0
);

CREATE TABLE agreement_add_price_prop (
    add_price_def_id        BIGINT NOT NULL PRIMARY KEY,
    agreement_id            BIGINT NOT NULL,
    supplier_id             BIGINT NOT NULL,
    add_price_def_code      VARCHAR(64),
    add_price_def_name      VARCHAR(128),
    add_price_def_show_name VARCHAR(128),
    remark                  VARCHAR(512),
    create_login_id         BIGINT,
    create_time             DATETIME,
    is_delete               TINYINT NOT NULL DEFAULT 0
);

CREATE TABLE agreement_add_price_value (
    add_price_value_id        BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    add_price_def_id          BIGINT NOT NULL,
    supplier_id               BIGINT NOT NULL,
    add_price_value_name      VARCHAR(128),
    add_price_value           BIGINT,
    add_price_fluctuate_type  TINYINT,
    add_price_fluctuate_value BIGINT,
    remark                    VARCHAR(512),
    create_login_id           BIGINT,
    create_time               DATETIME,
    is_delete                 TINYINT NOT NULL DEFAULT 0
);

CREATE TABLE supplier_agreement_sku (
    agreement_sku_id BIGINT NOT NULL PRIMARY KEY,
    agreement_id     BIGINT NOT NULL,
    supplier_id      BIGINT NOT NULL,
    material_id      VARCHAR(40),
    material_name    VARCHAR(256),
    brand_id         BIGINT,
    brand_name       VARCHAR(128),
    measure_id       BIGINT,
    measure_name     VARCHAR(32),
    model            VARCHAR(128),
    spec             VARCHAR(256),
    figure           VARCHAR(128),
    texture          VARCHAR(128),
    manufacturer     VARCHAR(128),
    buy_number       BIGINT,
    buy_price        BIGINT,
    buy_price_sum    BIGINT,
    markup_rate      INT,
    sale_price       BIGINT,
    sale_price_sum   BIGINT,
    create_login_id  BIGINT,
    create_time      DATETIME,
    update_login_id  BIGINT,
    is_delete        TINYINT NOT NULL DEFAULT 0
);

CREATE TABLE agr_adjust_price_formula (
    agr_formula_id               BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    agreement_sku_id             BIGINT NOT NULL,
    supplier_id                  BIGINT NOT NULL,
    agr_formula_name             VARCHAR(128),
    agr_formula_value            VARCHAR(512),
    agr_create_comp              VARCHAR(128),
    agr_formula_info_type        TINYINT,
    agr_formula_info_flag        TINYINT,
    agr_formula_info_show_desc   VARCHAR(256),
    agr_formula_info_desc        VARCHAR(256),
    agr_formula_info_value_type  TINYINT,
    agr_formula_info_value       BIGINT,
    create_login_id              BIGINT,
    create_time                  DATETIME,
    is_delete                    TINYINT NOT NULL DEFAULT 0
);

-- Agreement change requests that the batch approval applies (change_id groups the rows of one request)
CREATE TABLE agreement_change (
    change_id         BIGINT NOT NULL PRIMARY KEY,
    change_code       VARCHAR(64),
    agreement_id      BIGINT,
    supplier_id       BIGINT NOT NULL,
    post_invalid_date DATETIME
);

CREATE TABLE price_change (
    price_change_id     BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    change_id           BIGINT NOT NULL,
    agreement_id        BIGINT,
    agreement_sku_id    BIGINT,
    supplier_id         BIGINT NOT NULL,
    post_buy_price      BIGINT,
    post_buy_price_sum  BIGINT,
    post_sale_price     BIGINT,
    post_sale_price_sum BIGINT,
    post_markup_rate    INT,
    is_delete           TINYINT NOT NULL DEFAULT 0
);

CREATE TABLE agreement_detail_change (
    detail_change_id BIGINT NOT NULL PRIMARY KEY,
    change_id        BIGINT NOT NULL,
    agreement_id     BIGINT,
    agreement_sku_id BIGINT,
    supplier_id      BIGINT NOT NULL,
    change_type      TINYINT,
    material_id      VARCHAR(40),
    material_name    VARCHAR(256),
    brand_id         BIGINT,
    brand_name       VARCHAR(128),
    measure_id       BIGINT,
    measure_name     VARCHAR(32),
    model            VARCHAR(128),
    spec             VARCHAR(256),
    figure           VARCHAR(128),
    texture          VARCHAR(128),
    manufacturer     VARCHAR(128),
    buy_number       BIGINT,
    buy_price        BIGINT,
    buy_price_sum    BIGINT,
    markup_rate      INT,
    sale_price       BIGINT,
    sale_price_sum   BIGINT,
    create_login_id  BIGINT,
    is_delete        TINYINT NOT NULL DEFAULT 0
);

CREATE TABLE agr_adjust_price_formula_change (
    formula_change_id            BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    detail_change_id             BIGINT NOT NULL,
    supplier_id                  BIGINT NOT NULL,
    agr_formula_name             VARCHAR(128),
    agr_formula_value            VARCHAR(512),
    agr_create_comp              VARCHAR(128),
    agr_formula_info_type        TINYINT,
    agr_formula_info_flag        TINYINT,
    agr_formula_info_show_desc   VARCHAR(256),
    agr_formula_info_desc        VARCHAR(256),
    agr_formula_info_value_type  TINYINT,
    agr_formula_info_value       BIGINT,
    create_login_id              BIGINT,
    is_delete                    TINYINT NOT NULL DEFAULT 0
);

CREATE TABLE agreement_major_change (
    major_change_id           BIGINT NOT NULL PRIMARY KEY,
    change_id                 BIGINT NOT NULL,
    agreement_id              BIGINT,
    supplier_id               BIGINT NOT NULL,
    post_adjust_price         INT,
    post_adjust_price_formula VARCHAR(512),
    post_pre_pay_ent          INT,
    post_mat_pay_ent          INT,
    post_pro_pay_ent          INT,
    post_ver_pay_ent          INT,
    post_pil_pay_ent          INT,
    post_qua_pay_ent          INT,
    post_mat_pay_sup          INT,
    post_pro_pay_sup          INT,
    post_ver_pay_sup          INT,
    post_pil_pay_sup          INT,
    post_qua_pay_sup          INT,
    post_pre_pay_sup          INT,
    post_pay_clause           VARCHAR(1024),
    post_warantty             INT,
    post_supply_cycle         INT,
    post_scope_type           TINYINT,
    post_is_add_price         TINYINT,
    remark                    VARCHAR(512)
);

CREATE TABLE scope_change (
    scope_change_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    major_change_id BIGINT NOT NULL,
    agreement_id    BIGINT,
    supplier_id     BIGINT NOT NULL,
    scope_type      TINYINT,
    scope_code      BIGINT,
    scope_name      VARCHAR(128),
    is_delete       TINYINT NOT NULL DEFAULT 0
);

CREATE TABLE agreement_add_price_change (
    add_price_def_id        BIGINT NOT NULL PRIMARY KEY,
    change_id               BIGINT NOT NULL,
    agreement_id            BIGINT,
    supplier_id             BIGINT NOT NULL,
    add_price_def_code      VARCHAR(64),
    add_price_def_name      VARCHAR(128),
    add_price_def_show_name VARCHAR(128),
    remark                  VARCHAR(512),
    create_login_id         BIGINT,
    is_delete               TINYINT NOT NULL DEFAULT 0
);

CREATE TABLE agreement_add_price_value_change (
    add_price_value_change_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    add_price_def_id          BIGINT NOT NULL,
    supplier_id               BIGINT NOT NULL,
    add_price_value_name      VARCHAR(128),
    add_price_value           BIGINT,
    add_price_fluctuate_type  TINYINT,
    add_price_fluctuate_value BIGINT,
    remark                    VARCHAR(512),
    create_login_id           BIGINT,
    is_delete                 TINYINT NOT NULL DEFAULT 0
);
