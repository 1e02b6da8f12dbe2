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

CREATE SEQUENCE seq_agreement_detail_change;

CREATE SEQUENCE seq_agreement_change;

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
    sku_name          VARCHAR(256),
    supplier_name     VARCHAR(128),
    brand_name        VARCHAR(128),
    publish_time      DATETIME,
    update_login_id   BIGINT,
    update_time       DATETIME,
    sku_detail        TEXT,
    pack_param        VARCHAR(1024),
    measure_id        BIGINT,
    measure_name      VARCHAR(32),
    pre_deliver_day   INT,
    create_time       DATETIME,
    KEY idx_sku_supplier (supplier_id, ext_sku_id)
);

-- assign_status: the agreement's producer (编制人) configuration, 0 waiting (producer no longer valid), 1 configured
CREATE TABLE supplier_agreement (
    agreement_id       BIGINT NOT NULL PRIMARY KEY,
    supplier_id        BIGINT,
    supplier_name      VARCHAR(128),
    agreement_name     VARCHAR(256),
    agr_location       TINYINT,
    pla_agreement_code VARCHAR(64),
    agreement_status   TINYINT,
    producer_id        BIGINT,
    producer_name      VARCHAR(64),
    assign_status      TINYINT,
    update_login_id    BIGINT,
    update_time        DATETIME,
    ent_agreement_code VARCHAR(64),
    vendor_id          BIGINT,
    vendor_name        VARCHAR(128),
    vendor_contact     VARCHAR(64),
    vendor_phone       VARCHAR(32),
    agreement_type     TINYINT,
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
    agreement_src      TINYINT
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
    update_time     DATETIME,
    update_login_id BIGINT,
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
    long_desc VARCHAR(500),
    catalog_id BIGINT
);

-- Brands, measure units and commodity types (by MDM catalog) that agreement SKUs name
CREATE TABLE brand (
    brand_id        BIGINT NOT NULL PRIMARY KEY,
    brand_name      VARCHAR(128) NOT NULL,
    eff_time        DATETIME,
    exp_time        DATETIME,
    brand_status    TINYINT,
    create_login_id BIGINT,
    create_time     DATETIME,
    is_delete       TINYINT NOT NULL DEFAULT 0,
    KEY idx_brand_name (brand_name)
);

CREATE TABLE commodity_measure (
    measure_id   BIGINT NOT NULL PRIMARY KEY,
    measure_name VARCHAR(32) NOT NULL
);

CREATE TABLE commodity_type (
    commodity_type_id BIGINT NOT NULL PRIMARY KEY,
    catalog_id        BIGINT,
    KEY idx_commodity_type_catalog (catalog_id)
);

-- Adjust-price formula templates and their items (formula_info_type 1: fixed items)
CREATE TABLE adjust_price_formula (
    formula_id    BIGINT NOT NULL PRIMARY KEY,
    formula_name  VARCHAR(128),
    formula_value VARCHAR(512),
    create_comp   VARCHAR(128)
);

CREATE TABLE adjust_price_formula_info (
    formula_info_id         BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    formula_id              BIGINT NOT NULL,
    formula_info_type       TINYINT,
    formula_info_flag       VARCHAR(64),
    formula_info_show_desc  VARCHAR(128),
    formula_info_desc       VARCHAR(256),
    formula_info_value_type TINYINT,
    KEY idx_formula_info_formula (formula_id)
);

-- Agreement SKU lines and the formula items copied onto each line
CREATE TABLE supplier_agreement_sku (
    agreement_sku_id  BIGINT NOT NULL PRIMARY KEY,
    agreement_id      BIGINT,
    supplier_id       BIGINT NOT NULL,
    material_id       VARCHAR(40),
    material_name     VARCHAR(256),
    catalog_name      VARCHAR(100),
    commodity_type_id BIGINT,
    brand_id          BIGINT,
    brand_name        VARCHAR(128),
    measure_id        BIGINT,
    measure_name      VARCHAR(32),
    spec              VARCHAR(256),
    model             VARCHAR(256),
    figure            VARCHAR(256),
    texture           VARCHAR(256),
    manufacturer      VARCHAR(256),
    buy_number        BIGINT,
    markup_rate       INT,
    buy_price         BIGINT,
    buy_price_sum     BIGINT,
    sale_price        BIGINT,
    sale_price_sum    BIGINT,
    create_login_id   BIGINT,
    create_time       DATETIME,
    is_delete         TINYINT NOT NULL DEFAULT 0,
    update_login_id  BIGINT,
    KEY idx_agreement_sku_agreement (supplier_id, agreement_id)
);

CREATE TABLE agr_adjust_price_formula (
    agr_formula_id              BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    agreement_sku_id            BIGINT NOT NULL,
    supplier_id                 BIGINT,
    agr_formula_name            VARCHAR(128),
    agr_formula_value           VARCHAR(512),
    agr_create_comp             VARCHAR(128),
    agr_formula_info_type       TINYINT,
    agr_formula_info_flag       VARCHAR(64),
    agr_formula_info_show_desc  VARCHAR(128),
    agr_formula_info_desc       VARCHAR(256),
    agr_formula_info_value_type TINYINT,
    agr_formula_info_value      BIGINT,
    create_login_id             BIGINT,
    create_time                 DATETIME,
    is_delete                   TINYINT NOT NULL DEFAULT 0,
    KEY idx_agr_formula_sku (agreement_sku_id)
);

-- Agreement changes (state 0 saved, 1 submitted, 2 passed, 3 rejected), their attachments,
-- detail-change and price-change rows, formula items of the detail changes, and the approval log
CREATE TABLE agreement_change (
    change_id       BIGINT NOT NULL PRIMARY KEY,
    change_code     VARCHAR(64),
    change_type     TINYINT,
    agreement_id    BIGINT NOT NULL,
    supplier_id     BIGINT,
    state           TINYINT,
    create_login_id BIGINT,
    create_time     DATETIME,
    update_login_id BIGINT,
    update_time     DATETIME,
    is_delete       TINYINT NOT NULL DEFAULT 0,
    post_invalid_date DATETIME,
    KEY idx_agreement_change_agreement (agreement_id)
);

CREATE TABLE agreement_change_attach (
    attachment_id   BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    change_id       BIGINT NOT NULL,
    change_code     VARCHAR(64),
    agreement_id    BIGINT,
    supplier_id     BIGINT,
    attachment_addr VARCHAR(512),
    attachment_name VARCHAR(256),
    create_login_id BIGINT,
    create_time     DATETIME,
    is_delete       TINYINT NOT NULL DEFAULT 0,
    KEY idx_change_attach_change (change_id)
);

CREATE TABLE agreement_detail_change (
    detail_change_id BIGINT NOT NULL PRIMARY KEY,
    change_id        BIGINT,
    agreement_id     BIGINT,
    supplier_id      BIGINT,
    change_type      TINYINT,
    agreement_sku_id BIGINT,
    material_id      VARCHAR(40),
    material_name    VARCHAR(256),
    brand_id         BIGINT,
    brand_name       VARCHAR(128),
    measure_id       BIGINT,
    measure_name     VARCHAR(32),
    spec             VARCHAR(256),
    model            VARCHAR(256),
    figure           VARCHAR(256),
    texture          VARCHAR(256),
    manufacturer     VARCHAR(256),
    buy_number       BIGINT,
    markup_rate      INT,
    buy_price        BIGINT,
    buy_price_sum    BIGINT,
    sale_price       BIGINT,
    sale_price_sum   BIGINT,
    create_login_id  BIGINT,
    create_time      DATETIME,
    is_delete        TINYINT NOT NULL DEFAULT 0,
    KEY idx_detail_change_change (supplier_id, change_id)
);

CREATE TABLE agr_adjust_price_formula_change (
    agr_formula_change_id       BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    detail_change_id            BIGINT NOT NULL,
    supplier_id                 BIGINT,
    agr_formula_name            VARCHAR(128),
    agr_formula_value           VARCHAR(512),
    agr_create_comp             VARCHAR(128),
    agr_formula_info_type       TINYINT,
    agr_formula_info_flag       VARCHAR(64),
    agr_formula_info_show_desc  VARCHAR(128),
    agr_formula_info_desc       VARCHAR(256),
    agr_formula_info_value_type TINYINT,
    agr_formula_info_value      BIGINT,
    create_login_id             BIGINT,
    create_time                 DATETIME,
    is_delete                   TINYINT NOT NULL DEFAULT 0,
    KEY idx_agr_formula_change_detail (detail_change_id)
);

CREATE TABLE price_change (
    price_change_id     BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    change_id           BIGINT NOT NULL,
    change_code         VARCHAR(64),
    agreement_id        BIGINT,
    supplier_id         BIGINT,
    agreement_sku_id    BIGINT,
    pre_markup_rate     INT,
    post_markup_rate    INT,
    pre_buy_price       BIGINT,
    pre_buy_price_sum   BIGINT,
    pre_sale_price      BIGINT,
    pre_sale_price_sum  BIGINT,
    post_buy_price      BIGINT,
    post_buy_price_sum  BIGINT,
    post_sale_price     BIGINT,
    post_sale_price_sum BIGINT,
    create_login_id     BIGINT,
    create_time         DATETIME,
    is_delete           TINYINT NOT NULL DEFAULT 0,
    KEY idx_price_change_change (supplier_id, change_id)
);

CREATE TABLE agreement_approve_log (
    approve_log_id  BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    agreement_id    BIGINT,
    supplier_id     BIGINT,
    change_id       BIGINT,
    change_code     VARCHAR(64),
    approve_type    INT,
    approve_result  INT,
    comment         VARCHAR(512),
    create_login_id BIGINT,
    create_time     DATETIME,
    update_login_id BIGINT,
    update_time     DATETIME,
    is_delete       TINYINT NOT NULL DEFAULT 0,
    KEY idx_agr_approve_log_agr (supplier_id, agreement_id)
);

-- Commodity types of the guide catalogs
CREATE TABLE catalog_commodity_type (
    catalog_id        BIGINT NOT NULL,
    commodity_type_id BIGINT NOT NULL,
    PRIMARY KEY (catalog_id, commodity_type_id)
);

-- Producer (编制人) reassignment history of the agreements
CREATE TABLE agreement_assign_log (
    assign_log_id      BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    agreement_id       BIGINT,
    agreement_name     VARCHAR(256),
    pre_producer_id    BIGINT,
    pre_producer_name  VARCHAR(64),
    post_producer_id   BIGINT,
    post_producer_name VARCHAR(64),
    supplier_id        BIGINT,
    supplier_name      VARCHAR(128),
    operater           VARCHAR(64),
    operate_time       DATETIME,
    create_login_id    BIGINT,
    create_time        DATETIME,
    is_delete          TINYINT NOT NULL DEFAULT 0
);

-- SKU approval log (approve_id from seq_sku_approve_log) and one detail row per SKU
CREATE TABLE sku_approve_log (
    approve_id      BIGINT NOT NULL PRIMARY KEY,
    supplier_id     BIGINT NOT NULL,
    approver        VARCHAR(64),
    approve_time    DATETIME,
    approve_type    INT,
    sku_number      INT,
    reject_content  VARCHAR(512),
    suggest_content VARCHAR(512),
    remark          VARCHAR(255),
    create_login_id BIGINT,
    create_time     DATETIME,
    update_login_id BIGINT,
    update_time     DATETIME,
    is_delete       TINYINT NOT NULL DEFAULT 0
);

CREATE TABLE sku_approve_detail_log (
    approve_detail_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    approve_id        BIGINT NOT NULL,
    supplier_id       BIGINT NOT NULL,
    supplier_name     VARCHAR(128),
    sku_id            BIGINT NOT NULL,
    sku_name          VARCHAR(256),
    sku_catalog       VARCHAR(100),
    brand_name        VARCHAR(128),
    market_price      BIGINT,
    agreement_price   BIGINT,
    discount_rate     DECIMAL(10,2),
    pub_time          DATETIME,
    approve_type      TINYINT,
    approve_sku_state INT,
    success           TINYINT,
    result_msg        VARCHAR(512),
    remark            VARCHAR(255),
    create_login_id   BIGINT,
    create_time       DATETIME,
    update_login_id   BIGINT,
    update_time       DATETIME,
    is_delete         TINYINT NOT NULL DEFAULT 0,
    KEY idx_sku_approve_detail (approve_id)
);

-- Station message log (msg_id from seq_station_msg_log) with one detail row per agreement
CREATE TABLE station_msg_log (
    msg_id          BIGINT NOT NULL PRIMARY KEY,
    msg_type        INT,
    supplier_id     BIGINT,
    supplier_name   VARCHAR(128),
    operator_id     BIGINT,
    operator        VARCHAR(64),
    operate_time    DATETIME,
    receive_id      BIGINT,
    receive_name    VARCHAR(64),
    create_login_id BIGINT,
    create_time     DATETIME,
    is_delete       TINYINT NOT NULL DEFAULT 0
);

CREATE TABLE station_msg_detail_log (
    msg_detail_id   BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    msg_id          BIGINT NOT NULL,
    agreement_id    BIGINT,
    agreement_name  VARCHAR(256),
    supplier_id     BIGINT,
    supplier_name   VARCHAR(128),
    create_login_id BIGINT,
    create_time     DATETIME,
    is_delete       TINYINT NOT NULL DEFAULT 0,
    KEY idx_station_msg_detail (msg_id)
);

CREATE SEQUENCE seq_agr_add_price_prop;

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

-- an off-shelf task waits (task_status 0) for its approver (a user id) within an agreement
ALTER TABLE sku_off_shelve_appr_task ADD COLUMN agreement_id BIGINT AFTER supplier_id, ADD COLUMN approver VARCHAR(64) AFTER agreement_id;
