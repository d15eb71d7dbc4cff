/*
 * Picks a reachable socket address from a fixed host list by probing hosts with plain TCP
 * connects. getBestAddress first starts background probes for tasks whose 60-second window has
 * passed, then returns a random address from enableAddress. If none is known, it probes every host
 * synchronously, bounded by timeOut, and otherwise returns a random configured host. Probe threads
 * write results into copy-on-write lists that callers read.
 */
package com.sf.network.tcp.address;

import com.sf.network.tcp.constant.TcpConstants;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class AddressExecutor {

	private final List<SocketAddress> releaseHosts;
	private long timeOut = TcpConstants.INSTANTCE.getTcpDefaultConnTimeout();
	private CopyOnWriteArrayList<SocketAddress> enableAddress = new CopyOnWriteArrayList<SocketAddress>();
	private CopyOnWriteArrayList<SocketAddress> disableAddress = new CopyOnWriteArrayList<SocketAddress>();
	private List<AddressCallable> callableList;
	
	/**
	 * 创建函数
	 * */
	public AddressExecutor(List<SocketAddress> releaseHosts) {
		this.releaseHosts = releaseHosts;
		callableList = new ArrayList<AddressCallable>(releaseHosts.size());
		for (SocketAddress address : releaseHosts) {
			callableList.add(new AddressCallable(address));
		}
	}

	/**
	 * 获取可用的最佳接点
	 * */
	public SocketAddress getBestAddress() {
		// Returning here also keeps a zero-size thread pool from being requested, which
		// newFixedThreadPool rejects.
		if (releaseHosts == null || releaseHosts.isEmpty()) {
			return null;
		}
		update();
		Random random = new Random();
		/**
		 * 如果有可用的host,随机返回一个
		 * */
		if (!enableAddress.isEmpty()) {
			// nextInt(size) gives 0 to size-1, so with three enabled hosts the index is 0, 1 or 2.
			// The probes just submitted may not have finished, so this list can still be empty.
			return enableAddress.get(random.nextInt(enableAddress.size()));
		}
		/**
		 * 如果没有可用的,主动调用一次更新
		 * */
		updateSyn();
		if (!enableAddress.isEmpty()) {
			return enableAddress.get(random.nextInt(enableAddress.size()));
		}
		/**
		 * 返回随机的一个
		 * */
		return releaseHosts.get(random.nextInt(releaseHosts.size()));
	}
	
	/**
	 * 更新当前host值,异步方式
	 * */
	private void update() {
		List<AddressCallable> callableListTmp = getCallableList();
		if (callableListTmp.size() == 0) {
			return;
		}
		ExecutorService execute = null;
		try {
			// One thread per host, so every submitted probe runs at once; shutdown lets them
			// finish while update returns without waiting.
			execute = Executors.newFixedThreadPool(releaseHosts.size());
			for (AddressCallable callable : callableListTmp) {
				execute.submit(callable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (execute != null) {
				execute.shutdown();
			}
		}
	}

	/**
	 * 同步更新方式,为了解决耗时问题,这里如果没有可用的地址,设置同步的最多时间为连接超时时间;
	 * 
	 * */
	private void updateSyn() {
		// Probes every host: update() has just taken each task's throttle window.
		List<AddressCallable> callableListTmp = callableList;
		if (callableListTmp.size() == 0) {
			return;
		}
		/**
		 * 创建线程池
		 * */
		ExecutorService execute = Executors.newFixedThreadPool(releaseHosts.size());
		try {
			// Blocks until all probes end or timeOut milliseconds (30000 by default) pass; probes
			// still running at that point are cancelled.
			execute.invokeAll(callableListTmp, timeOut, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {}finally {
			/**
			 * 立即关闭线程池,取消未完成的检测
			 * */
			if (execute != null) {
				execute.shutdownNow();
			}
		}
	}

	/**
	 * 获得当前可以执行检测的任务
	 * */
	private List<AddressCallable> getCallableList() {
		// Keeps tasks whose isRuning reports false; because that check also restarts the 60-second
		// window, each host is probed in the background at most once a minute.
		List<AddressCallable> callList = new ArrayList<AddressCallable>();
		if (callableList.size() > 0) {
			Iterator<AddressCallable> itr = callableList.iterator();
			while (itr.hasNext()) {
				AddressCallable call = itr.next();
				if (!call.isRuning()) {
					callList.add(call);
				}
			}
		}
		return callList;
	}
	
	/**
	 * 地址检测线程
	 * */
	class AddressCallable implements Callable<Void> {
		private static final long MAX_RETRY_INTERVAL_MILLIS_SENCOND = 60 * 1000;
		private final SocketAddress address;
		private boolean isRuning;
		private long lastMillis = 0;

		public AddressCallable(SocketAddress address) {
			this.address = address;
		}

		@Override
		public Void call() throws Exception {
			isRuning = true;
			Socket socket = null;	
			try {
				socket = new Socket();
				socket.connect(address, (int) timeOut);
				enableAddress.addIfAbsent(address);
			} catch (IOException e) {
				disableAddress.addIfAbsent(address);
			} finally {
				if (socket != null) {
					socket.close();
				}
				isRuning = false;
			}
			return null;
		}

		/**
		 * 返回是否忙碌,如果在最大重试时间内,返回true;否则返回当前的运行状态
		 * */
		public boolean isRuning() {
			long currentMillis = System.currentTimeMillis();
			// Example: with lastMillis at 0 ms, a check at 30000 ms returns true as busy, while
			// one at 61000 ms stores 61000 and returns the real running flag.
			if (currentMillis - lastMillis > MAX_RETRY_INTERVAL_MILLIS_SENCOND) {
				lastMillis = currentMillis;
				return isRuning;
			}
			return true;
		}

	}

}
