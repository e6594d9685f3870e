/*
 * Groups the three remote operations the profile code depends on: batch fetch by ids, modify of
 * the current user, and fetch of the current user's full profile. The manager hands each one to
 * its consumer.
 */
package app.userprofile;

import java.util.List;

import app.core.sdk.task.PairTask;
import app.core.sdk.task.Task;

public interface ProfileServices {

    interface ListFetchService {
        PairTask<List<BaseProfile>, List<String>> fetchProfiles(List<String> userIds);
    }

    interface ModifyService {
        Task<String> modify(String trueName, String headUrl, Integer gender, Integer level,
                String introduce);
    }

    interface MasterFetchService {
        Task<FullProfile> fetchMaster();
    }

    ListFetchService getListFetchService();

    ModifyService getModifyService();

    MasterFetchService getMasterFetchService();

}
