/*
 * Copies the project's web subdirectory into the environment's web path through
 * FileSystemManager.copy, using one combined file filter and one directory filter. Both are built
 * from five named confirmations, but only when the OVER_WRITE custom attribute is present and
 * false. Otherwise the file filter list stays empty and the directory filter stays null.
 */
package com.peldelia.tp.core.deployment.handler.processor;

import com.peldelia.tp.common.util.FileSystemManager;
import com.peldelia.tp.core.deployment.confirm.Confirm;
import com.peldelia.tp.core.deployment.context.DeploymentContext;
import com.peldelia.tp.core.deployment.project.EOSProject;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

/**
 * 
 * 功能描述：Web模块拷贝处理流程
 */
public class WebModuleCopyProcessor implements EOSProcessor {

    /**
     * 存放项目组件索引
     */
    protected EOSProject proj = null;
    /**
     * 提供服务器环境及确认情况
     */
    protected DeploymentContext context = null;

    /**
     * @param p
     *            要拷贝文件的项目组件信息
     * @param ctx
     *            提供部署环境信息及确认组件
     */
    public WebModuleCopyProcessor(EOSProject p, DeploymentContext ctx) {
        proj = p;
        context = ctx;
    }

    /**
     * 实现EOSProcessor接口
     */
    public void process() {
        String modulePath = proj.getPath() + "/web";
        String dest = context.getEnvironment().getWebPath();
        ArrayList filters = new ArrayList();
        Confirm firm1 = context.getConfirmServer().getConfirm("EOSConfConfirm");
        Confirm firm2 = context.getConfirmServer().getConfirm("EOSTLDConfirm");
        Confirm firm3 = context.getConfirmServer().getConfirm("EOSPagesConfirm");
        Confirm firm4 = context.getConfirmServer().getConfirm("DefaultConfirm");
        Confirm firm5 = context.getConfirmServer().getConfirm("EOSCompsConfirm");
        FilenameFilter dirFilter = null;

        // Unlike the WAR processor, a missing OVER_WRITE attribute adds no filters here, so files
        // are copied without any confirm check. The cast throws ClassCastException for a
        // non-Boolean value.
        if (context.getCustAttribute("OVER_WRITE") != null
                && !((Boolean) context.getCustAttribute("OVER_WRITE")).booleanValue()) {
            if (!firm1.isConfirm()) {
                filters.add(firm1.filters()[0]);
            }
            if (!firm2.isConfirm()) {
                filters.add(firm2.filters()[0]);
            }
            if (!firm3.isConfirm()) {
                filters.add(firm3.filters()[0]);
            }
            if (!firm4.isConfirm()) {
                filters.add(firm4.filters()[0]);
            }
            if (!firm5.isConfirm()) {
                // EOSCompsConfirm supplies the directory filter passed separately to copy, not a
                // file filter in the combined list.
                dirFilter = firm5.filters()[0];
            }
        }
        // Copied into a final local so the anonymous filter below can read it.
        final ArrayList innerList = filters;
        // 文件须通过全部过滤器才被拷贝
        FilenameFilter combineFilter = new FilenameFilter() {
            public boolean accept(File dir, String name) {
                // Logical AND over the list: the first rejecting filter rejects the file, and an
                // empty list accepts every file.
                for (int i = 0; i < innerList.size(); i++) {
                    if (!((FilenameFilter) innerList.get(i)).accept(dir, name)) {
                        return false;
                    }
                }
                return true;
            }
        };

        FileSystemManager.copy(modulePath, dest, combineFilter, dirFilter);

    }
}
