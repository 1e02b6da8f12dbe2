// Stand-in for the manage centre's MQ constants: the tag of its user-change messages to the commodity centre
// (spelt as the sender spells it).
package com.elreno.common.mq;

public class ManageUserTopicConstant {

    public static final String USER_CHANGE_COMMDOTIY_TAG = "USER_CHANGE_COMMDOTIY_TAG";
}
