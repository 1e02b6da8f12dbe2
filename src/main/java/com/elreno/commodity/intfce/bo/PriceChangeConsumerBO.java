/*
 * Groups price entries; PriceChangeConsumerVO has no supplierId, so every entry falls under this
 * one.
 */
package com.elreno.commodity.intfce.bo;

import com.elreno.commodity.intfce.vo.PriceChangeConsumerVO;

import java.util.List;

import lombok.Data;

@Data
public class PriceChangeConsumerBO {

    private Long supplierId;

    private List<PriceChangeConsumerVO> skus;
}
