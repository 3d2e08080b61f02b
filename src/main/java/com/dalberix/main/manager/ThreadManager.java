package com.dalberix.main.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池
 */
public class ThreadManager {
	private static ThreadManager instance;
	private ThreadPool longPool;

	public static synchronized ThreadManager getInstance() {
		if (instance == null) {
			instance = new ThreadManager();
		}
		return instance;
	}

	/** 耗时任务(网络请求)使用的线程池 */
	public synchronized ThreadPool createLongPool() {
		if (longPool == null) {
			longPool = new ThreadPool(Executors.newCachedThreadPool());
		}
		return longPool;
	}

	public static class ThreadPool {
		private final ExecutorService executor;

		ThreadPool(ExecutorService executor) {
			this.executor = executor;
		}

		public void execute(Runnable task) {
			executor.execute(task);
		}
	}
}
