package com.elreno.commodity.po;

public class SkuRecoveOnShelveLog {
}
