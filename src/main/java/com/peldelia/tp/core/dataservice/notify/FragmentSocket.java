/*
 * Wraps one multicast socket for a group and port. The socket starts blocked: send queues packets
 * until start joins the group and flushes the queue in order. After that each send goes out at
 * once following a short fixed pause. receive fills a caller's buffer with one datagram, and
 * counters track datagrams sent and received.
 */
package com.peldelia.tp.core.dataservice.notify;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;

class FragmentSocket
{
	private InetAddress group;

	/** 端口号 */

	private int port;

	/** 被管理的通讯Socket */
	private MulticastSocket sock;

	/* 发送的分段包个数 */
	private long fragmentsSentCount;

	/* 接收的分段包个数 */
	private long fragmentsReceivedCount;

	/** 可接收报文时的 延迟 可以保证所有事务已被处理 */
	private final static int SO_TIMEOUT = 30000;

	/** 是否阻塞 */
	private boolean blocked;

	/** 阻塞的包集合 */
	private ArrayList blockedPackets;

	/** 延迟时间的等待时间 */
	private long packetDelay;

	/** 上次延迟的时延长度 */
	private long lastDelay;

	/** 上次发送的时间 */
	private long lastSendTime;

	/** 最大的延迟 */
	private final static int MAX_DELAY_FACTOR = 20;

	private static int socketCount = 0; /* 所有活跃的FragmentSocket的数量总和 */

	/**
	 * @param hostName
	 * @param aPort
	 * @param TTL
	 * @throws IOException
	 * @throws UnknownHostException
	 */
	FragmentSocket(String hostName, int aPort, byte TTL) throws IOException, UnknownHostException
	{

		group = InetAddress.getByName(hostName);
		port = aPort;
		// The socket is bound to the same port it sends to, so once it joins the group it also
		// receives the group's traffic.
		sock = new MulticastSocket(aPort);
		sock.setTimeToLive(TTL);
		++socketCount;
		blocked = true;
		blockedPackets = new ArrayList();
		packetDelay = 0;
		lastDelay = 0;
		lastSendTime = 0;

		/* 报文计数清零 */
		fragmentsSentCount = 0;
		fragmentsReceivedCount = 0;
	}

	/**
	 * 获得接收的分段报文个数
	 * 
	 * @return
	 */
	long getFragmentsReceivedCount()
	{
		return fragmentsReceivedCount;
	}

	/**
	 * 获得发送的分段报文个数
	 * 
	 * @return
	 */
	long getFragmentsSentCount()
	{
		return fragmentsSentCount;
	}

	/**
	 * 接收数据
	 * 
	 * @param buffer
	 * @return
	 */
	int receive(byte[] buffer) throws InterruptedIOException, IOException
	{
		// A datagram longer than the buffer is cut to buffer.length, and the returned length
		// counts only the bytes stored.
		DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
		sock.receive(packet);
		++fragmentsReceivedCount;
		return packet.getLength();
	}

	/**
	 * 发送数据
	 * 
	 * @param buffer
	 * @param size
	 * @throws IOException
	 */
	synchronized void send(byte[] buffer, int size) throws IOException
	{
		// Synchronized with start, so a packet cannot be queued after the flush and then left
		// unsent.
		DatagramPacket packet = new DatagramPacket(buffer,size,this.group,this.port);
		if (blocked)
		{
			blockedPackets.add(packet);
			return;
		}

		sendThrottled(packet);
	}

	/**
	 * 延迟发送
	 * 
	 * @param aPacket
	 * @throws IOException
	 */
	private void sendThrottled(DatagramPacket aPacket) throws IOException
	{
		// calSleepTime returns a fixed 5, so each packet waits 5 ms. An interrupt ends the wait
		// early without being reported.
		long sleepTime = calSleepTime();

		if (sleepTime > 0)
		{
			try
			{
				Thread.sleep(sleepTime);
			} catch (InterruptedException e)
			{
			}
		}

		sock.send(aPacket);
		++fragmentsSentCount;
	}

	long calSleepTime()
	{
		return 5;
	}

	/**
	 * 设置发送至下一个包的延迟时间
	 */
	void setPacketDelay(long aTime)
	{
		packetDelay = aTime;
	}

	/**
	 * 关闭连接
	 */
	void shutdown()
	{

		try
		{
			// A failure to leave the group is ignored, so the socket is still closed.
			sock.leaveGroup(group);
		} catch (IOException e)
		{
		}

		sock.close();
		blockedPackets.clear();
	}

	/**
	 * 接触阻塞,并发送阻塞列表中的信息
	 */
	synchronized void start() throws IOException
	{
		// The group is joined first, so the socket receives group traffic before the queued
		// packets go out.
		sock.joinGroup(group);
		blocked = false;
		Iterator iterator = blockedPackets.iterator();

		while (iterator.hasNext())
		{
			DatagramPacket packet = (DatagramPacket) iterator.next();
			sendThrottled(packet);
		}

		blockedPackets.clear();
	}
}
