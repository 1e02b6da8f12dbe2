package com.elreno.commodity.po;

public class EMdmMaterial {
}
