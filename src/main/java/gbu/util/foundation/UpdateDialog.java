/*
 * Self-updater shown as a small progress dialog before the main program starts. main sets the
 * static paths from its arguments and calls run directly. connect2server then skips the update
 * step if version.txt already exists in the local library folder. Otherwise it posts a serialized
 * list of FileVO records for the local files, saves any non-empty response as a zip, unpacks it
 * into that folder and stores the server's version text, then launches login.bat. The cancel
 * button sets a flag that the download and unzip loops check, and run always ends the JVM.
 */
package gbu.util.foundation;

import gbu.bs.foundation.remoting.FileVO;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

/**
 * Runs the whole update on the calling thread while the event thread handles the cancel button,
 * and the two share isCancelPressed.
 */
public class UpdateDialog extends JDialog implements Runnable,
        ActionListener {
    // 组件声明
    private JLabel info_la;

    private JProgressBar progress_bar;

    private JButton cancel_bn;

    /**
     * Appended to server_path to form the update endpoint; the same endpoint with the query
     * version=true returns the version text.
     */
    private String servlet_url = "update";

    private String server_path = "";

    /**
     * main replaces this with ./program/ plus args[0]; both the local file list and the unzip
     * target come from here.
     */
    private static String LOCAL_DOWNLOAD_PATH = "./program/lib";

    private static String DOWNLOAD_BAK_PATH = "./program/download_bak";
    
    /**
     * getServerPath returns this value as the server base, so args[1] must be the URL prefix that
     * "update" is appended to.
     */
    private static String SERVER_PROPER_PATH = "./server.properties";

    /**
     * Optional args[2], placed between "cmd /c" and the batch path in runProgram.
     */
    private static String pre_cmd = "";
    // 界面提示说明

    private final String CONN_TEXT = "正在连接，请稍候...";

    private final String UPDATE_TEXT = "正在更新，请稍候...";

    private final String INSTALL_TEXT = "安装更新中，请稍候...";

    /**
     * Set by actionPerformed and polled after the upload, per downloaded chunk, per zip entry and
     * after install.
     */
    private boolean isCancelPressed = false;
    
    /**
     * Log writer opened by run; logMsg assumes it is non-null, so runProgram only logs when
     * reached through run.
     */
    PrintWriter ps;
    
    /**
     * 初始化SSL，使用默认的服务器证书校验
     */
    void initSSL()
    {
        // If loading the Windows-MY store fails, keys stays null and the context is built without
        // a client certificate.
        SSLContext sc = null;
        KeyManager[] keys = null;
        try
        {
            // 使用 Windows 证书库中的客户端证书
            KeyStore keystore = KeyStore.getInstance("Windows-MY");
            keystore.load(null, null);
            KeyManagerFactory kmfactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmfactory.init(keystore, null);
            keys = kmfactory.getKeyManagers();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            sc = SSLContext.getInstance("SSL");
            // Null trust managers make the context use the platform's default trust store.
            sc.init(keys, null, new SecureRandom());
        }
        catch (KeyManagementException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        // These calls change process-wide defaults, so every later HttpsURLConnection in the JVM
        // uses this socket factory and verifier.
        HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        final HostnameVerifier defaultHv = HttpsURLConnection.getDefaultHostnameVerifier();
        // Wraps the default verifier and returns its answer unchanged.
        HostnameVerifier hv = new HostnameVerifier()
        {
            public boolean verify(String urlHostName, SSLSession session)
            {
                return defaultHv.verify(urlHostName, session);
            }
        };
        HttpsURLConnection.setDefaultHostnameVerifier(hv);
    }

    /**
     * 构造函数
     */
    public UpdateDialog() {
        super();
        init();
        try {
            server_path = getServerPath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        setTitle("连接中...");
        setSize(332, 128);
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers the dialog; on a 1920x1080 screen the 332x128 dialog lands at (794, 476).
        setLocation((d.width - this.getSize().width) / 2,
                (d.height - this.getSize().height) / 2);
        setResizable(false);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    /**
     * 各组件初始化
     */
    private void init() {
        // 说明文字
        Font font = new Font("取消", Font.PLAIN, 12);
        info_la = new JLabel("正在连接，请稍候...");
        info_la.setFont(font);
        // 进度框
        progress_bar = new JProgressBar();
        // 取消按钮
        cancel_bn = new JButton("取消");
        cancel_bn.setFont(font);
        cancel_bn.addActionListener(this);
        // 主面板
        Container cotentPane = getContentPane();
        // Null layout, so each component is placed by the absolute bounds set below.
        cotentPane.setLayout(null);
        cotentPane.add(info_la);
        info_la.setBounds(10, 10, 305, 15);
        cotentPane.add(progress_bar);
        progress_bar.setBounds(10, 30, 305, 22);
        cotentPane.add(cancel_bn);
        cancel_bn.setBounds(new Rectangle(new Point(135, 60), cancel_bn
                .getPreferredSize()));
    }

    public void run() {
        try {
            // The log file is created in the working directory and truncated on every run.
            ps = new PrintWriter(new FileWriter("aaa.log"));
            connect2server();
        } catch (Exception e) {
            logError(e);
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, e.getMessage());
            dispose();
            return;
        }finally
        {
            if (this.ps != null) this.ps.close();
            System.out.println("系统退出");
            // Exits even after a successful update; the launched program runs as a separate
            // process and is unaffected.
            System.exit(0);
        }
    }
    private void logError(Exception e)
    {
        if (ps != null) e.printStackTrace(ps);
    }
    private void logMsg(String s)
    {
        ps.println(s);
    }
    // ============更新相关方法===========

    /**
     * 连接SERVER尝试更新
     * 
     */
    public void connect2server() throws IOException {
        // 设置状态
        this.setVisible(true);
        setConnectState();
        File versionfile = new File(LOCAL_DOWNLOAD_PATH+"/version.txt");
        // An existing version.txt skips the server entirely and goes straight to launching, so
        // deleting it forces a fresh update check.
        if(!versionfile.exists()){
            this.initSSL();
            List local_filevos = getLocalFilevos();
            // With args[1] ending in a slash, the request goes to that prefix plus "update".
            URL url = new URL(server_path + servlet_url);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setDoOutput(true);
            con.setRequestMethod("POST");
            // The server reads one serialized List of FileVO from the POST body to decide what to
            // send back.
            ObjectOutputStream oos = new ObjectOutputStream(con.getOutputStream());
            oos.writeObject(local_filevos);
            if (this.isCancelPressed) cancel();
            InputStream in = con.getInputStream();
            int contentLength = con.getContentLength();
            // A length of 0 or -1 (unknown) means no download and no version file, so the next
            // start contacts the server again.
            if (contentLength > 0) {
                // 下载更新包
                setUpdateState();
                File temp_zip_file = File.createTempFile("update_temp_file", ".zip");
                FileOutputStream out = new FileOutputStream(temp_zip_file);
                // The bar counts bytes: a 4096-byte response read in four 1024-byte chunks ends at
                // 4096.
                progress_bar.setMaximum(contentLength);
                byte by[] = new byte[1024];
                int c;
                while ((c = in.read(by)) != -1) {
                    // Cancelling mid-download closes and deletes the partial temp zip, so nothing
                    // is unpacked.
                    if (this.isCancelPressed) {
                        out.close();
                        temp_zip_file.delete();
                        cancel();
                        return;
                    }
                    out.write(by, 0, c);
                    progress_bar
                    .setValue(progress_bar.getValue() + c);
                }
                // 安装更新
                setInstallState();
                // Unpacking happens only after the whole response has been written to the temp
                // file.
                ZipFile zipFile = new ZipFile(temp_zip_file);
                unzip(zipFile, LOCAL_DOWNLOAD_PATH);
                in.close();
                out.flush();
                out.close();
                zipFile.close();
                temp_zip_file.delete();
                if (this.isCancelPressed) return;
                //写入版本
                URL versionurl = new URL(server_path + servlet_url+"?version=true");
                byte[] bytes = readFile(versionurl.openStream());
                FileOutputStream versionfile_out = new FileOutputStream(versionfile);
                versionfile_out.write(bytes);
                versionfile_out.flush();
                versionfile_out.close();
            }
        }
        // 执行程序
        runProgram();
        // Keeps the dialog on screen briefly after the launch command is issued.
        try {
            // 延时2秒关闭
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        this.dispose();
    }

    /**
     * 将下载的文件移到备份目录
     */
    public void bakDownloadFiles(File temp_zip_file) {
        // Moves the file into the backup folder under its own name.
        File bak_file = new File(DOWNLOAD_BAK_PATH, temp_zip_file.getName());
        temp_zip_file.renameTo(bak_file);
    }

    /**
     * 放弃更新
     * 
     */
    public void cancel() {
        dispose();
    }

    /**
     * 汇报异常
     */
    private void reportException(Exception e) {
        e.printStackTrace();
        JOptionPane.showMessageDialog(this, e.getMessage());
    }
    /**
     * 获取客户端描述
     *
     * @return
     * @exception IOException
     */
    public List getLocalFilevos() throws IOException {
        List result = new ArrayList();
        File update_folder = new File(LOCAL_DOWNLOAD_PATH);
        File[] files = update_folder.listFiles();
        // A missing or unreadable folder makes listFiles return null, which gives an empty list
        // rather than an error.
        for (int i = 0; files != null && i < files.length; i++) {
            result.add(getOneFileVO(files[i]));
        }
        return result;
    }

    /**
     * 根据文件 构造 FileVO
     *
     * @param file
     * @return
     */
    private FileVO getOneFileVO(File file) {
        String file_name = file.getName();
        // Takes the text after the last dot: "a.jar" gives "jar"; with no dot, lastIndexOf is -1
        // and the whole name is returned.
        String type = file_name.substring(file_name.lastIndexOf(".") + 1, file_name
                .length());
        FileVO filevo = new FileVO(file_name, file.getPath(),
                                   file.length(), type,file.lastModified());
        return filevo;
    }

    /**
     * 获取要连接的服务器url
     *
     * @return
     */
    public String getServerPath() throws IOException{
        return UpdateDialog.SERVER_PROPER_PATH;
    }

    /**
     * 运行系统
     *
     * @throws IOException
     */
    public void runProgram() throws IOException {
        String path = System.getProperty("user.dir");
        File bat_file = new File(path + "/program/login.bat");
        System.out.println(bat_file.getPath());
        // Quotes spaces and parentheses one by one for cmd: "C:\My App\program\login.bat" becomes
        // C:\My" "App\program\login.bat.
        String full_path = bat_file.getPath().replace(" ", "\" \"").replace("(",
                "\"(\"").
                replace(")", "\")\"");
        String cmd = "cmd /c  "+UpdateDialog.pre_cmd+" "+ full_path;
        // A cmd.exe bundled under program/ takes precedence over the system cmd on the PATH.
        if(new File("program/cmd.exe").exists())
        {
            cmd = new File("program/cmd.exe").getAbsolutePath()+" /c  "+UpdateDialog.pre_cmd+" "+ full_path;
        }
        System.out.println(cmd);
        logMsg(cmd);
        // Starts the batch without waiting for it or reading its output.
        Runtime.getRuntime().exec(cmd);
    }

    /**
     * 解压缩文件
     *
     * @param zipFile
     *            压缩文件
     * @param outputDirectory
     *            生成解压缩文件的路径
     */
    public void unzip(ZipFile zipFile, String outputDirectory)
            throws IOException {
        File outFile = new File(outputDirectory);
        // Creates the target folder and any missing parents before entries are written.
        if (!outFile.exists()) {
            outFile.mkdirs();
        }
        // 转换为枚举类型
        Enumeration en = zipFile.entries();
        ZipEntry zipEntry = null;
        while (en.hasMoreElements()) {
            // 点取消
            if (this.isCancelPressed) {
                this.cancel();
                break;
            }
            zipEntry = (ZipEntry) en.nextElement();
            if (zipEntry.isDirectory()) {
                String dirName = zipEntry.getName();
                // Drops the trailing slash of a directory entry, so "conf/" becomes "conf".
                dirName = dirName.substring(0, dirName.length() - 1);
                File f = new File(outFile.getPath() + File.separator + dirName);
                f.mkdirs();
            } else {
                File f = new File(outFile.getPath() + File.separator
                        + zipEntry.getName());
                // Any entry whose resolved path falls outside the output folder, such as a name
                // containing "../", stops the unzip with an IOException.
                if (!f.getCanonicalPath().startsWith(outFile.getCanonicalPath() + File.separator)) {
                    throw new IOException("非法的压缩条目: " + zipEntry.getName());
                }
                Date date = new Date();
                date.getTime();
                InputStream in = zipFile.getInputStream(zipEntry);
                // Existing files with the same name are overwritten.
                FileOutputStream out = new FileOutputStream(f);
                try {
                    byte[] by = new byte[1024];
                    int c;
                    while ((c = in.read(by)) != -1) {
                        out.write(by, 0, c);
                    }
                } catch (IOException e) {
                    throw e;
                } finally {
                    // Both streams are closed whether or not the copy succeeds, and a copy failure
                    // is rethrown to the caller.
                    out.close();
                    in.close();
                }
                // 设置压缩时间
                f.setLastModified(zipEntry.getTime());
            }
        }
    }

    /**
     * 监听事件处理
     */
    public void actionPerformed(ActionEvent e) {
        // Closes the dialog and raises the flag; the worker only notices the flag at its next
        // check.
        if (e.getSource().equals(cancel_bn)) {
            dispose();
            this.isCancelPressed = true;
        }
    }

    // ===============帮助方法区==============

    /**
     * 设置是连接状态
     */
    public void setConnectState() {
        // Indeterminate mode while the total size is unknown; setUpdateState switches to byte
        // counts once a length is known.
        progress_bar.setIndeterminate(true);
        info_la.setText(CONN_TEXT);
    }

    /**
     * 设置为正在更新文件状态
     */
    public void setUpdateState() {
        info_la.setText(UPDATE_TEXT);
        progress_bar.setStringPainted(true);
        progress_bar.setIndeterminate(false);
    }

    /**
     * 设置为安装更新
     */
    public void setInstallState() {
        info_la.setText(INSTALL_TEXT);
    }

    /**
     * <p>
     * Reads the specified InputStream and returns its content as a
     * byte[]. The specified InputStream will be closed as a side-effect.
     *
     * @param fis
     *            the InputStream to be read.
     *
     * @return the bytes read.
     *
     * @throws RuntimeException
     *             to encapsulate any exceptions that may occur.
     */

    public static byte[] readFile(InputStream fis) {
        // Copies the stream into memory in 8192-byte chunks, closes it, and wraps any failure in a
        // RuntimeException.
        try {
            byte[] buf = new byte[8192];
            java.io.ByteArrayOutputStream baos = null;
            try {
                baos = new java.io.ByteArrayOutputStream();
                int len = 0;

                while ((len = fis.read(buf)) != -1) {
                    baos.write(buf, 0, len);
                }

                return baos.toByteArray();
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }

                    if (baos != null) {
                        baos.close();
                    }
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
    public static void main(String[] args) {
        // 设置了代理用户时，为代理认证提供用户名和密码
        if (System.getProperty("http.proxyUser") != null
                && System.getProperty("http.proxyUser").trim().length() > 0) {
            // Proxy credentials are supplied only when http.proxyUser is set and not blank;
            // http.proxyPassword must then also be set.
            Authenticator.setDefault(new Authenticator() {

                @Override
                public PasswordAuthentication getPasswordAuthentication() {
                    return new PasswordAuthentication(System.getProperty("http.proxyUser"),
                                                      System.getProperty("http.proxyPassword").toCharArray());
                }

            });
        }
        // Expects at least two arguments: the library subfolder under ./program and the server URL
        // prefix.
        LOCAL_DOWNLOAD_PATH = "./program/" + args[0];
        SERVER_PROPER_PATH = args[1];
        if(args.length>2)UpdateDialog.pre_cmd = args[2];
        UpdateDialog p = new UpdateDialog();
        // run is called on the main thread, so the update and the final exit happen there and not
        // on a new thread.
        p.run();
    }
}
