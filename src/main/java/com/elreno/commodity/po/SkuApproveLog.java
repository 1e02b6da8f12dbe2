package com.elreno.commodity.po;

public class SkuApproveLog {
}
