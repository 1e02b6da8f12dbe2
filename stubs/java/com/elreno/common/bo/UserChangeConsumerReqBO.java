// Stand-in for the manage centre's user-change message body (topic USER_CHANGE_COMMDOTIY_TOPIC):
// the user whose status or roles changed, and the supplier (company) it belongs to if known.
package com.elreno.common.bo;

import lombok.Data;

@Data
public class UserChangeConsumerReqBO {

    private Long userId;

    private Long supplierId;
}
