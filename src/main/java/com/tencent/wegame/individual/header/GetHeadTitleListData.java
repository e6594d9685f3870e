/*
 * Response body filled by field name. title_list starts as an empty list rather than null, and
 * next is a string like the param's start, so it can be sent back as the next page's start.
 */
package com.tencent.wegame.individual.header;

import com.tencent.wegame.individual.protocol.GamerTitleListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of a user's lit titles, how many there are (total_num) and how many are new.
 */
public class GetHeadTitleListData {
    public int result;
    public String errmsg;
    public List<GamerTitleListInfo.TitleItemBean> title_list = new ArrayList<>();
    public int total_num;
    public int new_title_num;
    public String next;
    public int is_finish;

    public int getResult() {
        return result;
    }
}
