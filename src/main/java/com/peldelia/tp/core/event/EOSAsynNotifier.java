/*
 * Sends events to a JMS queue instead of handling them in place. fireEvent looks up the EventInfo
 * held for the event ID and, if it is still waiting, sends a bodyless message carrying the
 * notifier name and event ID through QueueUtil. The named constructor takes the queue name,
 * factory name and target type from ConfigLoader defaults, and the setters can override them.
 * Failures are written onto the EventInfo as failed, with the notifier name, reason, trace and end
 * time. In debug mode the parent's synchronous path runs instead.
 */
package com.peldelia.tp.core.event;

import com.peldelia.tp.common.logger.Logger;
import com.peldelia.tp.common.util.I18NUtil;
import com.peldelia.tp.core.api.event.EOSEventException;
import com.peldelia.tp.core.api.event.EventInfo;
import com.peldelia.tp.core.api.event.Notifier;
import com.peldelia.tp.core.event.config.ConfigLoader;
import com.peldelia.tp.core.util.Exception2String;
import com.peldelia.tp.core.util.messageservice.QueueUtil;

import javax.jms.Message;
import javax.jms.Session;

/**
 * 异步方式Notifier。Notifier在收到事件后，不是直接处理这个事件，而是把事件发送到JMS队列里由队列的Receiver进行处理。
 * </p>
 */
public class EOSAsynNotifier extends EOSNotifier {
    /**
     * JMS的Queue或Topic名字。
     */
    private String target = null;

    /**
     * 目标类型（javax.jms）Queue或Topic名字。
     */
    private String targetType = null;

    /**
     * javax.jms.QueueConnectionFactory的名字。
     */
    private String targetFactory = null;

    /**
     * 构造函数
     */
    public EOSAsynNotifier() {
        // This constructor leaves target, target type and factory null, so the target type must be
        // set before fireEvent, which calls equals on it.
        type = Notifier.NOTIFIER_ASYN;
    }

    /**
     * 构造函数
     * 
     * @param name
     *            Notifier的名字
     */
    public EOSAsynNotifier(String name) {
        super(name);
        type = Notifier.NOTIFIER_ASYN;
        this.target = ConfigLoader.defaultTarget();
        this.targetFactory = ConfigLoader.defaultJMSFactory();
        this.targetType = ConfigLoader.defaultTargetType();
    }

    /**
     * 获取目标
     * 
     * @return 目标名字
     */
    public String getTarget() {
        return this.target;
    }

    /**
     * 设置目标
     * 
     * @param target
     *            目标
     */
    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * 获取目标的类型
     * 
     * @return 目标类型（Topic或Queue）
     */
    public String getTargetType() {
        return this.targetType;
    }

    /**
     * 设置目标的类型
     * 
     * @param targetType
     *            目标类型（Topic或Queue）
     */
    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    /**
     * 获取目标的工厂名称
     * 
     * @return 目标的工厂名称
     */
    public String getTargetFactory() {
        return this.targetFactory;
    }

    /**
     * 设置目标的工厂名称
     * 
     * @param targetFactory
     *            目标的工厂名称
     */
    public void setTargetFactory(String targetFactory) {
        this.targetFactory = targetFactory;
    }

    /**
     * 触发事件。 <BR>
     * 该方法首先从eventInfos中获取相应的EventInfo对象。目标类型为Topic时不支持，抛出EOSEventException异常。
     * 调试模式下直接同步执行。否则，如果EventInfo存在且状态为3，则把事件发送到JMS队列；
     * 如果无法获取或状态不符，则记录错误并把该事件标记为失败。
     * 
     * @param eventID
     *            事件编号
     * @throws EOSEventException
     *             事件处理失败
     */
    protected void fireEvent(String eventID) throws EOSEventException {
        EventInfo info = (EventInfo)eventInfos.get(eventID);
        // Topic targets are rejected before the debug check, so even debug mode fails for them.
        // The comparison is case-sensitive, so only the exact string Topic is refused.
        if (getTargetType().equals("Topic")) {
            String mes = I18NUtil.getString(EventMesMacro.NOTIFIER_NOT_SUPPORT) + "Topic";
            handleError(info, mes);
            throw new EOSEventException(mes);
        }
        // Debug mode hands the event to the parent synchronously, skipping both the status check
        // and the queue.
        if (ConfigLoader.isDebug()) {
            super.fireEvent(eventID);
            return;
        }
        // Only an event whose status equals EVENT_STATUS_WAITING is sent. A missing or differently
        // stated event is logged, and it is marked failed only when an EventInfo exists to mark.
        if (info == null || info.getStatus() != EventInfo.EVENT_STATUS_WAITING) {
            String mes = I18NUtil.getString(EventMesMacro.NO_FETCH_EVENTID) + eventID;
            if (info != null) {
                mes = mes + "; status = " + info.getStatus();
            }
            Logger.error(this, mes);

            if (info != null) {
                // 如果执行过，需要把事件的状态更改。
                handleError(info, mes);
            }
        }
        else {
            if (Logger.isInfoEnabled(this)) {
                Logger.info(this, "begin fireEvent asyn : " + info.toString());
            }

            // If no QueueUtil is found for this target and factory, the event is marked failed and
            // the method returns without throwing.
            QueueUtil queueUtil = QueueUtil.getInstances(getTarget(), getTargetFactory());
            if (queueUtil == null) {
                handleError(info, "The QueueUtil == null");
                return;
            }

            Session s = queueUtil.getSession();
            try {
                // The message has no body and carries only string properties, a handle marker plus
                // the notifier name and event ID, so its reader gets these keys rather than the
                // event data.
                Message txtMsg = s.createMessage();
                txtMsg.setStringProperty("EOSMessageHandle", "EOSEventManagerMessage");
                txtMsg.setStringProperty("EOS_NOTIFIER_NAME", getName());
                txtMsg.setStringProperty("EOS_EVENT_ID", eventID);
                queueUtil.sendMessage(txtMsg);
            }
            catch (Exception e) {
                // A send failure is logged and recorded on the EventInfo but not rethrown, so
                // fireEvent returns normally to its caller.
                Logger.error(this, "Sender Message Error : " + getName() + ";" + eventID, e);
                handleError(info, e);
            }
        }
    }

    private void handleError(EventInfo info, Throwable e) {
        info.addFailListener(getName());
        info.addFailReason(e.getMessage());
        info.addFailStackTrace(Exception2String.getStackTrace(e));
        info.setStatus(EventInfo.EVENT_STATUS_FAIL);
        info.setEndTime(System.currentTimeMillis());
    }

    /**
     * Unlike the exception overload, there is no stack here, so the reason text also fills the
     * stack-trace slot.
     */
    private void handleError(EventInfo info, String reason) {
        info.addFailListener(getName());
        info.addFailReason(reason);
        info.addFailStackTrace(reason);
        info.setStatus(EventInfo.EVENT_STATUS_FAIL);
        info.setEndTime(System.currentTimeMillis());
    }
}
