/*
 * Starts the login screen inside an applet. init sets up the client environment and the server
 * URL, places a LoginUI panel and starts a reader thread for script messages. close() only queues
 * a message. The reader thread takes it, accepts just "close", and hands it to a single-thread
 * executor that calls the mapped public method through reflection. After one accepted close the
 * reader stops and the executor shuts down. closeApplet logs out a signed-in user and exits the
 * JVM; with no user it only destroys the applet.
 */
package gbu.ui.sm.login;

import gbu.itf.sm.Login;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.RemoteObjectUtil;

import java.awt.BorderLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.Beans;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import javax.swing.JApplet;
import javax.swing.JFrame;

/**
 * 登录界面
 */
public class LoginApplet extends JApplet {

	public static LoginApplet instance = null;
	// JavaScript 脚本执行线程
	ExecutorService scriptExcutor = Executors.newSingleThreadExecutor();
	// 可执行的JavaScript脚本方法名称 -> Applet实际方法名
	private Map<String, String> scripMethodMap;
	// 方法队列
	private BlockingQueue<String> javascriptMessageQueue = new LinkedBlockingQueue<>();
	// Applet 是否关闭标记
	private volatile boolean isClosed = false;

    @Override
    public void init() {
    	instance = this;
    	// The check reads the existing environment before ClientENV.newInstance() runs below, so
    	// an organisation already set there stops a second application on the same page.
    	if (ClientENV.getInstance().getCurOrg() != null) {
            throw new RuntimeException("同一页面不可以同时开启两个应用!");
        }
    	// Maps a script message to a public method name, here only "close" to closeApplet. It is
    	// filled before the reader thread starts, so the executor always sees the entry.
    	scripMethodMap = new HashMap<String, String>();
    	scripMethodMap.put("close", "closeApplet");

        ClientENV.newInstance();

        URL url = null;
		try {
			// The base URL is the resource path cut just before "webstart/". A path without it, as
			// from main() or class folders, takes the client's default server on the local host. A
			// prefix that will not parse leaves url null.
			url = new URL(getClass().getResource("").getPath().indexOf("webstart/") < 0 ? "http://127.0.0.1:8088/"
					: getClass().getResource("").getPath().substring(0, getClass().getResource("").getPath()
	                .indexOf("webstart/")));
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}
        // The URL is stored even when parsing failed and it is null.
        ClientENV.getInstance().setUrl(url);
        

        this.addContainerListener(new ContainerListener() {

			@Override
			public void componentAdded(ContainerEvent paramContainerEvent) {
				LoginApplet.this.close();
			}

			@Override
			public void componentRemoved(ContainerEvent paramContainerEvent) {
				LoginApplet.this.close();
			}
		});
        
        LoginUI loginPanel = new LoginUI();
        loginPanel.setAppletLayout(0, 50);
        getContentPane().setSize(loginPanel.getSize());
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(loginPanel, BorderLayout.CENTER);
        // Starts only after the UI is built, so queued messages act on a complete applet.
        startProcessJavaScript();

        // 组件监听，组件不可见时标记为关闭，防止在js close的时候没有执行。
        this.addComponentListener(new ComponentAdapter() {
        	@Override
        	public void componentHidden(ComponentEvent e) {
        		isClosed = true;
        	}
        });
    }

    /**
     * 该方法可通过JavaScript 的close() 方法调用,关闭并退出Applet
     */
    public void close() {
    	// Queuing lets the caller return at once, and the work then runs on the reader thread.
    	onJavaScriptMessage("close");
    }
    
    private void onJavaScriptMessage(String msg) {
    	try {
			// The queue is unbounded, so put never waits for space. An interrupt drops the message
			// after the stack trace is printed.
			javascriptMessageQueue.put(msg);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * 该方法可通过JavaScript 的 closeApplet() 方法调用,关闭并退出Applet
     */
    public void closeApplet() {
    	System.out.println("111111111111111111111111111111111111111111111111111111111111");
		Login login = (Login) RemoteObjectUtil.getRemoteObjec("login", Login.class);
		// Only a user with a non-null pk triggers logout. The finally block destroys the applet
		// and exits even if logout throws, while the else branch leaves the JVM running.
		if(ClientENV.getInstance().getCurUser() != null && ClientENV.getInstance().getCurUser().pk != null) {
			try {
				LogoutUtil.userLogout();
			} finally {
				destroy();
				System.exit(0);
			}
		} else {
			destroy();
		}

    }



	/**
	 * Runs the applet in a 600x600 window outside a browser. It is created by class name through
	 * Beans.instantiate, and closing the window exits the JVM.
	 */
	public static void main(String args[]) {
        try {
            JFrame frame = new JFrame();
            frame.getContentPane().setLayout(new BorderLayout());
            Class appletClass = Class.forName("gbu.ui.sm.login.LoginApplet");
            ClassLoader classLoader = appletClass.getClassLoader();
            LoginApplet applet = (LoginApplet) Beans.instantiate(classLoader, "gbu.ui.sm.login.LoginApplet");
            frame.getContentPane().add(applet, BorderLayout.CENTER);
            frame.setSize(600, 600);
            frame.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    System.exit(0);
                }
            });

            frame.show();
            frame.getInsets();
            frame.setVisible(true);
        }
        catch (Throwable exception) {
            System.err.println("nc.ui.pub.beans.UIApplet 的 main() 中发生异常");
            exception.printStackTrace(System.out);
        }
    }



    /**
     * 执行 Javascript消息
     */
    private void startProcessJavaScript() {
    	new Thread(new Runnable() {
			@Override
			public void run() {
				// isClosed is volatile, so a flag set by componentHidden is seen here. Still, take
				// keeps blocking until some message arrives.
				while (!isClosed) {
					String message = "";
					try {
						message = javascriptMessageQueue.take();
					} catch (InterruptedException ie) {
						// After an interrupt the loop checks isClosed again and waits anew.
						continue;
					}
					final String msg = message;
					// 校验消息是否允许执行的，已保护核心方法的使用。
					if (!"close".equals(message)) {
						// The exception is not caught, so it ends this reader thread. Any later
						// messages stay in the queue unread.
						throw new SecurityException("不允许调用Applet的" + message + "方法！");
					}
					scriptExcutor.execute(new Runnable() {
						@Override
						public void run() {
							try {
								String appletMethod = scripMethodMap.get(msg);
								// getMethod finds only public methods, and this call asks for one
								// with no arguments, which closeApplet satisfies.
								Method method = LoginApplet.this.getClass().getMethod(appletMethod);
								method.invoke(LoginApplet.this);
							} catch (Exception e) {
								e.printStackTrace();
								throw new RuntimeException("调用 Applet 的" + msg + "方法失败！");
							}
						}
					});
					if ("close".equals(message)) {
						isClosed = true;
						// shutdown lets the close task already submitted finish but accepts no
						// more. The loop then exits at its next isClosed check.
						scriptExcutor.shutdown();
					}
				}
			}
		}).start();
    }
}
