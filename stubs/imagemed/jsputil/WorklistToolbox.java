// Stand-in worklist toolbox.
package imagemed.jsputil;

import com.calretro.pacs.common.interfaces.result.WorklistResult;
import com.calretro.pacs.common.types.QueryPart;

import java.util.List;

public class WorklistToolbox {

    public static String[] getPrevNextStudy(WorklistResult result, String shown, QueryPart queryPart) {
        List<String> uids = result.getTableParams().selectStudyUids(queryPart.sql);
        int i = uids.indexOf(shown);
        return new String[]{i > 0 ? uids.get(i - 1) : "", i >= 0 && i + 1 < uids.size() ? uids.get(i + 1) : ""};
    }
}
