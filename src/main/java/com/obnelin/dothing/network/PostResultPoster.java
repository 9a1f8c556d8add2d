/*
 * Runs on the task's Handler thread: it calls the callback's run() and then shows its error toast
 * whenever a status code other than 0 was set.
 */
package com.obnelin.dothing.network;

class PostResultPoster implements Runnable
{
	final PostRequestTask task;
	
	PostResultPoster(PostRequestTask task)
	{
		this.task = task;
	}
	
	@Override
	public void run()
	{
		try
		{
			task.callback.run();
			if(task.callback.getStatusCode() != 0)
				task.callback.showErrorToast();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
