/*
 * Deploys packaged web applications by unzipping every .war file found in the project directory
 * into the environment's web path. Which entries are skipped is decided by calcFilters, which
 * reads the OVER_WRITE custom attribute and three named confirmations from the context's confirm
 * server. A failure on one archive is recorded in the context's traces stack, and the loop moves
 * on to the next archive, so one bad file does not stop the rest.
 */
package com.peldelia.tp.core.deployment.handler.processor;

import com.peldelia.tp.common.util.FileSystemManager;
import com.peldelia.tp.common.zipper.EOSZipper;
import com.peldelia.tp.core.deployment.confirm.Confirm;
import com.peldelia.tp.core.deployment.context.DeploymentContext;
import com.peldelia.tp.core.deployment.project.EOSProject;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

/**
 * 
 * 功能描述： WAR包拷贝处理流程
 */
public class WarFileCopyProcessor implements EOSProcessor {
    public final static String DEST_IS_DIRECTORY = "DEST_IS_DIRECTORY";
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
    public WarFileCopyProcessor(EOSProject p, DeploymentContext ctx) {
        proj = p;
        context = ctx;
    }

    /**
     * 实现EOSProcessor接口
     */
    public void process() {
        FilenameFilter filter = new FilenameFilter() {
            public boolean accept(File dir, String name) {
                return name.endsWith(".war");
            }
        };
        File[] wars = FileSystemManager.listDirectory(proj.getPath(), filter, false);
        String dest = context.getEnvironment().getWebPath();

        // calcFilters is evaluated again for each archive, so each unzip sees the confirm state
        // current at that moment.
        for (int i = 0; i < wars.length; i++) {
            String curFileName = wars[i].getAbsolutePath();
            try {
                EOSZipper.unZip(curFileName, dest, false, calcFilters());
            } catch (Exception e) {
                // The message and the exception sit between start and end markers so they print as
                // one error block. Pushing to the error stack also makes TracesStack.isEmpty()
                // return false.
                context.getTracesStack().startItem();
                context.getTracesStack().push("解压WAR文件：" + curFileName + " 发生异常！");
                context.getTracesStack().push(e);
                context.getTracesStack().endItem();
            }
        }
    }

    /**
     * 计算拷贝过滤器
     * 
     * @return 过滤器数组，覆盖模式下为null
     */
    private FilenameFilter[] calcFilters() {
        // Overwrite mode: a Boolean true returns null, so the unzip applies no filters. An absent
        // or false attribute falls through to the confirm checks, and a non-Boolean value throws
        // ClassCastException.
        if (context.getCustAttribute("OVER_WRITE") != null
                && ((Boolean) context.getCustAttribute("OVER_WRITE")).booleanValue())
            return null;
        ArrayList filters = new ArrayList();
        Confirm firm1 = context.getConfirmServer().getConfirm("EOSConfConfirm");
        Confirm firm2 = context.getConfirmServer().getConfirm("EOSPagesConfirm");
        Confirm firm3 = context.getConfirmServer().getConfirm("EOSTLDConfirm");
        // Only the first filter of each unconfirmed confirm is used. When all three are confirmed,
        // the result is an empty array rather than null.
        if (!firm1.isConfirm()) {
            filters.add(firm1.filters()[0]);
        }
        if (!firm2.isConfirm()) {
            filters.add(firm2.filters()[0]);
        }
        if (!firm3.isConfirm()) {
            filters.add(firm3.filters()[0]);
        }
        FilenameFilter[] rets = new FilenameFilter[filters.size()];
        filters.toArray(rets);
        return rets;
    }
}
