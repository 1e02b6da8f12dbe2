/*
 * Declares one data-access call that takes no input and returns a boxed Long.
 */
package com.elreno.commodity.dao;

public interface PropValueListMapper {

    Long generatePropValueListSeq();
}
