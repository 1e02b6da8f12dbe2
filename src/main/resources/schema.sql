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
