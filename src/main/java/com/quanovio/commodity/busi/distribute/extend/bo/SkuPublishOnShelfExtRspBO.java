/*
 * Holds picExit, one Boolean answer that covers the whole requested SKU list.
 */
package com.quanovio.commodity.busi.distribute.extend.bo;

import lombok.Data;

@Data
public class SkuPublishOnShelfExtRspBO {

    private Boolean picExit;
}
