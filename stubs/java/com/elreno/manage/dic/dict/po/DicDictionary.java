// Stand-in for the user centre's dictionary entry: its code and its title (the text shown).
package com.elreno.manage.dic.dict.po;

import lombok.Data;

@Data
public class DicDictionary {

    private String code;

    private String title;
}
