/*
 * Supplies the Japanese texts for an installer and uninstaller through the standard Java resource
 * bundle lookup, keyed by dotted strings such as "ICAInstall.copyFiles" or
 * "CIMAgentPortsPanel.title". A caller that asks ResourceBundle.getBundle for the base name
 * com.ibm.itcins.ica2.ICAInstallResources with a Japanese locale gets this class, and then reads
 * each text with getString(key). The class holds no logic of its own: getContents hands
 * ListResourceBundle the static key/value table, and ListResourceBundle builds its lookup map from
 * that table the first time a key is looked up. Values with {0}, {1} and so on are patterns whose
 * arguments the caller fills in.
 */
package com.ibm.itcins.ica2;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means the only member the class has to provide is getContents. The
 * superclass handles getString, getKeys and handleGetObject from the returned pairs. The "_ja"
 * suffix is what ties this bundle to the Japanese locale during getBundle's candidate search. A
 * key missing from this table is looked up in the parent bundle, if getBundle attached one; if no
 * bundle has the key, getString throws MissingResourceException.
 */
public class ICAInstallResources_ja extends ListResourceBundle {
    /**
     * Overrides the protected superclass method with public access, which Java allows because it
     * widens visibility. It returns the shared static array itself, so every instance and every
     * caller sees the same rows. ListResourceBundle reads the array once, when it first builds its
     * lookup map. Changes made to the array after that point are not reflected in lookups from an
     * instance that has already loaded.
     */
    public Object[][] getContents(){
        return contents;
    }
	
	/**
	 * Each row must be a two-element array whose first element is a String key and whose second is
	 * the value. A null key or value makes ListResourceBundle throw NullPointerException when it
	 * loads the table. Rows are put into the map in array order, so a key listed twice resolves to
	 * its later row; "ICAInstall.CleanFailed", for example, yields the second text. Keys are
	 * matched exactly, including spaces, so "ERROR !" and "ERROR" are separate entries. Markup
	 * such as <br> and tokens such as $GLOBAL(CONSOLENAME) are stored as literal text, and this
	 * class does no substitution on them.
	 */
	static final Object[][] contents = {
		{"ICAInstall.Installer"     , "インストーラー"},
		{"ICAInstall.Uninstaller"   , "アンインストーラー"},
		
		{"ICAInstall.folder"        , "IBM TotalStorage SAN ボリューム・コントローラー・コンソール"},		    	
		{"ICAInstall.cimom_folder"       , "CIMOM サービスの開始"},
	  	{"ICAInstall.cimom_stop_folder"       , "CIMOM サービスの停止"},
	  	     	
		{"ICAInstall.slptool"       , "CIMOM 登録のチェック"},
		{"ICAInstall.copyFiles"     , "ファイルのコピー中..."},
		{"ICAInstall.compileMOF"     , "MOF ファイルのコンパイル中..."},
		{"ICAInstall.certman"     , "証明書の生成中..."},		
		{"ICAInstall.ServiceAlreadyInstalled", "サービス {0} はすでにインストール済みです"},

		{"ICAInstall.ProcessesRunningMessage", "次のプロセスが実行中です: "},
		{"ICAInstall.StopApplicationsMessage0", "これらのプロセスとサーバーを停止するには、「次へ」をクリックしてください。"},
		{"ICAInstall.StopApplicationsMessage1", "サービスを停止するには、「次へ」をクリックしてください。"},
		{"ICAInstall.StopApplicationsMessage2", "これらのプロセスを停止するには、「次へ」をクリックしてください。"},
		{"ICAInstall.ProcessRunningMessage", "{0} が実行中です。インストーラーがこのプロセスを停止するので、このプロセスに従属するアプリケーションをすべて停止してください。"},
		
		{"ICAInstall.PathEnvVarUpdate", "PATH 環境変数が、INSTALL 環境変数値で正常に更新されました"},
		{"ICAInstall.PathEnvVarUpdateFailed", "PATH 環境変数の更新に失敗しました。 環境変数 INSTALL は定義されていません。"},
		{"ICAInstall.UninstallKeyNotFound", "レジストリー・キー {0} が WINDOWS レジストリーに存在しません"},
		         
	  	{"ICAInstall.CantCopyFile"  , "ファイル {0} をファイル {1} にコピーできません"},
	  	{"ICAInstall.CantRestoreFile"  , "ファイル {0} をファイル {1} から復元できません。"
    	      + " インストール後に手動で行ってください"},
  	  	{"ICAInstall.ConfFileRestored"  , "構成ファイル {0} が正常に復元されました。"},
	  	{"ICAInstall.ConfFileRestoredFailed"  , "構成ファイル {0} の復元に失敗しました。"},
	  	{"ICAInstall.UpdateRcScript"  , "{0} を更新できません"},
		              
	    {"ICAInstall.CleanInst"     , "インストーラーが不完全な状態の、古いインストールを検出しました。<br>"
	                                + "再度この製品をインストールしたい場合は、「次へ」をクリックしてください。<br>"
	                                + "インストールを終了するには、「キャンセル」をクリックしてください。<br>"},
	                                
	    {"ICAInstall.CleanFailed"   , "インストールのクリーニングに失敗しました"},
		{"ICAInstall.SlpdInstalled" , "Service Location Protocol が正常にインストールされました。"},
		{"ICAInstall.CimomInstalled" , "CIMOM サービスが正常にインストールされました。"},		
		{"ICAInstall.CleanVPDFailed" , "vpd.properties ファイルのクリーニング中に、次の例外が発生しました: {0}"},
		
		{"ICAInstall.ServiceExceptionOccured"   , "次のサービス例外が発生しました: \n {0}"},
		{"ICAInstall.IOExceptionOccured"   , "次の入出力例外が発生しました: \n {0}"},
		
		{"ICAInstall.WrongOSLevel"  , "オペレーティング・システムのレベルが正しくありません!"},
		{"ICAInstall.OSLevel"  , "必要な Windows レベルは {0} ですが、検出された Windows レベルは {1} です。"},
				
	    {"ICA2WelcomePanel.title"              , "ようこそ"},
	    {"ICA2LicensePanel.title"              , "使用許諾契約書"},
	    {"ICAInstallCheckPanelinstalledProductCheck.title" , "製品バージョンのチェック"},
	    {"ICAInstallCheckPanelupdateChecks.title", "製品ターゲットのチェック"},
	 	{"ICA2InstallCheckPanel.title"         , "製品スペースのチェック"},
	    {"ICA2RebootPanel.title"               , "リブート"},
	 	{"ICA2LogoutPanel.title"               , "ログアウト"},
	 	{"ICA2Install.title"                   , "インストール中"},
	    
	 	//Install Panels
	 	{"CIMAgentPrerequisitePanel.title"                    , "前提条件のチェック"},
	 	{"CIMAgentCheckingPanel.title"                        , "製品インストールのチェック"},
	 	{"ICAInstallProductCheck.title"                       , "製品インストールのチェック"},
	 	{"ICAInitAction.title"                                , "状況のチェック"},
	 	{"ICA2AfterReboot.title"                              , "初期化"},
		{"ICA2CimomDest.title"                                , "宛先ディレクトリー"},
		{"ICA2InstallPreview.title"                           , "インストールの確認"},
		{"ICA2CreateCleanFile.title"                          , "クリーン・ファイルの作成"},
		{"ICA2RemoveCleanFile.title"                          , "クリーン・ファイルの除去"},
		{"CIMAgentSummaryPanel.title"                         , "終了"},
		
		// Uninstall Panels
		{"ICA2UninstallWelcomePanel.title"                    , "ようこそ"},
	 	{"CIMAgentUninstallCheckingPanel.title"               , "サービスの停止"},
		{"ICA2UninstallFeaturePanel"                          , "使用可能なフィーチャー"},
		{"ICA2UninstallPreview.title"                         , "確認"},
		{"ICAUninstall.title"                                 , "アンインストール中"},
		{"ICA2UninstallSummary.title"                         , "終了"},
		{"ICAUninstallIsReboot.title"                         , "リブートのチェック"},
		{"ICA2InstallFeaturePanel.title"                      , "使用可能なフィーチャー"},		
		{"CIMAgentPortsPanel.title"                           , "組み込み WAS を更新中"},
		{"PuttyConfigurationPanel.title"                      , "PuTTY の構成"},
		
		{"CIMAgentPortsPanel.description"                     , "組み込み IBM WebSphere Application Server は、表示されているポートを使用します。"
		                                                        + " デフォルトを受け入れるか、すでにシステムで使用されているポートとの競合を回避するために変更してください。"
		                                                        + "使用する値が不確実な場合は、システム管理者に連絡してください。"
		                                                        + "使用されているポートをチェックするには、 \"netstat -a\" コマンドを使用して、{0} ファイルを表示してください。"},
	    {"CIMAgentPortsPanel.DuplicatePort"                   , "重複するポート値があります。 各ポートに別々の値を選択してください。"},
		{"CIMAgentPortsPanel.validate"                        , "\"{2}\" は、{3} に無効なポート値です。 {0} から {1} までの数値を入力してください。"},
	    {"CIMAgentPortsPanel.labelSOAP"                       , "SOAP ポート"},
	    {"CIMAgentPortsPanel.labelRMI"                        , "RMI ポート"},
	    {"CIMAgentPortsPanel.labelHTTP"                       , "HTTP ポート"},
	    {"CIMAgentPortsPanel.labelHTTPS"                      , "HTTPS ポート"},
	    {"ICA2PortsReplace.errorConfig"                       , "組み込み WAS ポートの更新に失敗しました。"},
	    {"ICA2PortsReplace.installFailed"                     , "\"{0}\" コマンドは、構成ファイルで組み込み WAS ポートの更新に失敗しました。"},
	    {"ICA2PortsReplace.installSuccessful"                 , "\"{0}\" コマンドは、構成ファイルで組み込み WAS ポートを正常に更新しました。"},
	    {"CIMAgentPortsPanel.parsingError"                    , "ファイル {2} で {1} ポートの構文解析でエラー {0} が発生しました"},
	    {"CIMAgentPortsPanelSwingImpl.readErr"                , "{0} - 古い構成からのポート値の読み取りでエラーがありました。\n この値は、ポートのデフォルト値に置換されました。"},
	    {"CIMAgentPortsPanel.readPortError"                   , "{0} - 構成ファイルから無効なポート値が読み取られました。\n"
	                                                            + " この古い構成を保存せずに、もう一度インストールを開始してみてください。"},
	    {"CIMAgentPortsPanel.readDuplicateError"              , "構成ファイルから重複するポート値が読み取られました。\n"
	                                                            + " この古い構成を保存せずに、もう一度インストールを開始してみてください。"},                                                        
	    {"CIMAgentPortsPanel.readPortErrorGoBack"             , "{0} - 構成ファイルから無効なポート値が読み取られました。\n"
	                                                            + " 前のパネルに戻り、「構成の保存」チェック・ボックスのチェックを外してみてください。"},
	    {"CIMAgentPortsPanel.readDuplicateErrorGoBack"        , "構成ファイルから重複するポート値が読み取られました。\n"
	                                                            + " 前のパネルに戻り、「構成の保存」チェック・ボックスのチェックを外してみてください。"},                                                        
	    {"ICAInstall.ErrorsReadConfig"                        , "無効な {0} 値が構成ファイルから読み取られました。 有効な値を入力してください。"},
	    						 
	    {"BackupCimomFiles.successBackup", "{0} ファイルが正常に {1} ディレクトリーにバックアップされました"},
	    {"BackupCimomFiles.cantCreateBackupDir", "バックアップ・ディレクトリー {0} を作成できません"},
	    
	    	    
  	    {"ICAInstall.InstallApp"        , "{0} アプリケーションのインストール中..."},
  	    {"ICAInstall.copyFileFailed"        , "構成ファイルの保管に失敗しました。" },
  	    
  	    {"ICAInstall.ErrExecutingCmd"        , "次のコマンドの実行に失敗しました:\n{0}\n{1}"},
  	    {"ICAInstall.CantExecCmd"        , "次のコマンドを実行できません:\n{0}"},
  	    {"ICAInstallPrereq.MustUseAddRemovePrograms" , "プログラムをインストールするためには、端末サーバーがインストール・モードになっている必要があります。"
  	    											 + "\nインストールを実行するには、「設定」->「コントロール パネル」->「アプリケーションの追加と除去」"
  	    											 + "の順に選択して開始してください。これにより端末サーバーが自動的にインストール・モードになります。"
  	    											 + "\n \n注: インストールが終了するまでは、「アプリケーションの追加と削除」ウィンドウをクローズしないでください。"},
  	    {"ICAInstall.CreateTmpDir"        , "構成ファイルの保管に使用する {0} 一時ディレクトリーの作成中..."},
  	    {"ICAInstall.CmdToBeExecuted"        , "次のコマンドが実行されます: {0}"},
  	    {"ICAInstall.setScriptPermissions"        , "インストーラーは、{0} に対するアクセス権の設定に失敗しました"},
  	    {"ICAInstall.StartServerWithSuccess", "{0} および {1} サービスが正常に開始されました。"},
  	    {"ICAInstall.StartCimomFailed", "{0} サーバーの始動に失敗しました。"},
  	    {"ICAInstall.CheckForRunningJavaProcesses", "{0} から開始された java プロセスのチェック中..."},
  	    {"ICAInstall.htmlHeadCommand", "コマンド"},
  	    {"ICAInstall.htmlHeadArgs", "引き数"},
  	    {"ICAInstall.htmlHeadPid", "プロセス ID"},
  	           
        {"ICAInstall.ChooseFinishMessage" , "インストーラーを終了するには、「終了」をクリックしてください。"},
        {"ICAInstall.WizardTerminatedMessage", "{0} が正常にインストールされました。"},
		{"ICAInstall.installationFailed", " のインストールが失敗しました。"},	   
		{"ICAInstall.filesRemoved", " ファイルが除去されました。"},
		{"ICAInstall.UpdateInventoryMessage", 
		          "Software Vital Product Data を更新します。\n"
		        + " このアクションには数分かかります。 お待ちください..."},		        
		{"ICAInstall.CimomDestDescription"  ,  "「次へ」をクリックしてデフォルトの宛先ディレクトリーを受け入れるか、または「ブラウズ」をクリックして別のディレクトリーを選択し、「次へ」をクリックしてください。"},
		{"ICAInstall.LicenseDescription"  ,  "インストールを継続するには、次の使用許諾契約書をお読みの上、受諾し、「次へ」をクリックしてください。"},

		{"BatReplace.BeginReplace", "{0} の更新中..."},
		{"BatReplace.EndReplace", "ファイル {0} は正常に更新されました。"},
		
		{"CompileMof.BeginCompile", "MOF ファイルのコンパイルが開始されました..."},
		{"CompileMof.EndCompile", "MOF ファイルが正常にコンパイルされました。"},
				
		{"CertMan.BeginGenerate", "証明書ストアの生成が開始されました..."},
		{"CertMan.EndGenerate", "トラストストアと呼ばれる証明書ストアが正常に生成されました。"},		

		{"ICAInstall.saveConfigurationMessage"  ,  "構成ファイルを保存する場合は、「構成の保存」チェック・ボックスを選択してください。"},

    	{"BobcatExternalFiles.backupFailed", "組み込み WAS 構成を {0} ファイルにバックアップできませんでした。 構成を手動で保存し、「構成の保存」チェック・ボックスを選択せずに、インストールを再度開始してみてください。"},
		{"BobcatExternalFiles.backupSuccessful", "組み込み WAS 構成は、正常に {0} ファイルにバックアップされました。"},
		{"BobcatExternalFiles.restoreFailed", "組み込み WAS 構成ファイルを {0} ファイルから復元できませんでした。"},
		{"BobcatExternalFiles.restoreSuccessful", "組み込み WAS 構成は、正常に {0} ファイルから復元されました。"},
		
		{"ICAInstall.UninstallMessage",
		          "直前の {0} インストールのアンインストール中... お待ちください!"},
		{"ICAInstall.rcFileNotExists",
		          "実行の変更レベル・ファイル {1} がないため、デーモン {0} を開始できませんでした。"},
		{"ICAInstall.updateRcFileNotExists",
		          "更新対象の、実行の変更レベル・ファイル {1} がないため、デーモン {0} をインストールできませんでした。"},	          					          	          
    	{"ICAInstall.saveConfChoiceMessage", "構成の保存"},
    	{"ICAInstall.SetPermissionsFailed", "次の cimom インストール・ディレクトリーに実行許可を設定できませんでした: {0}" },
    	{"ICAInstall.StoppingProcessesMessage", "プロセスを停止します。 お待ちください..."},
    	{"ICAInstall.StartingProcessesMessage", "サービスを開始します。 お待ちください..."},
    	{"ICAInstall.RebootNecessary", "システムをリブートする必要があります。"},
    	{"ICAInstall.Upgrade.SetUpgradeVar", "サイレント・モードで製品をアップグレードしています。 'startUpgrade' 変数を 'yes' の値に設定してください。"},
    	{"ICAInstall.Upgrade.SetStopProcessesVar", "サイレント・モードで製品をアップグレードしています。\n"
													+ " {0}\n"
													+ "これらのプロセスを停止するか、インストール・プログラムによって停止させるためには、'stopProcessesResponse' 変数を 'yes' の値に設定してください。"},
    	{"ICAInstall.Uninstall.SetStopProcessesVar", "サイレント・モードで製品をアンインストールしています。\n"
													+ " {0}\n"
													+ "これらのプロセスを停止するか、アンインストーラーによって停止させるためには、'stopProcessesResponse' 変数を 'yes' の値に設定してください。"},
		{"ICAInstall.Errors", "エラーが検出されました。 詳しくは、ログ {0} を参照してください"},
		{"InstallBobcatApp.nonEAR", "{0} ファイルが存在しません。"},
		{"InstallBobcatApp.installSuccessful", "{0} アプリケーションは正常にインストールされました。"},
		{"InstallBobcatApp.installFailed", "{0} アプリケーションのインストールが失敗しました。"},
		{"InstallZipFiles.installFailed", "{0} のインストールが失敗しました。"},
		{"InstallBobcatApp.uninstallSuccessful", "{0} アプリケーションが正常にアンインストールされました。"},
		{"InstallBobcatApp.uninstallFailed", "{0} アプリケーションのアンインストールが失敗しました。"},
    	           
        {"ICAInstall.LINUX.CantDelFile", "ファイル {0} を削除できません。"},
        {"ICAInstall.LINUX.CantExecCmd", "次のコマンドを実行できません:\n{0}"},
        {"ICAInstall.LINUX.CantStopProcess", "次のプロセスを停止できません:\n{0}"},
        {"ICAInstall.LINUX.CmdOut"        , "コマンド出力:\n{0}"},
        {"ICAInstall.LINUX.CopyFile"     , "ファイル {0} を {1} にコピーします。"},
        {"ICAInstall.LINUX.ErrExecutingCmd"        , "次のコマンドの実行に失敗しました:\n{0}\n{1}"},
        {"ICAInstall.LINUX.ExecCmd"        , "次のコマンドを実行します:\n{0}"},
        {"ICAInstall.LINUX.FileDeleted"     , "次のファイルが削除されました:\n{0}"}, 
        {"ICAInstall.LINUX.NoInitDScript"        , "init.d スクリプトが見つかりません:\n{0}"},
        {"ICAInstall.LINUX.UnknownDistribution", "不明の Linux ディストリビューション"},
	    {"ICAInstall.LINUX.PckgInstalled", "LINUX システム上でパッケージ {0} が検出されました。"},
        {"ICAInstall.LINUX.PckgNotInstalled", "LINUX システム上でパッケージ {0} が検出されません。"},
        {"ICAInstall.LINUX.SlpdInitDScritptAlreadyOnTheSystem", "ファイル {0} がシステム上で検出されました"},
        {"ICAInstall.LINUX.SlpdConfigFileAlreadyOnTheSystem", "ファイル {0} がシステム上で検出されました"},
        {"ICAInstall.LINUX.SlpDaemonAlreadyOnTheSystem", "ファイル {0} がシステム上で検出されました"},
        {"ICAInstall.LINUX.NotInstalledOrIncompat"        , "rpm はインストールされていないか、非互換のバージョンです。 rpm-4.0.4-7 が必要です"},
        {"ICAInstall.AppErr"        , "アプリケーション・エラー: {0}"},
	    {"ICAInstall.ProductInstalledAtLevel"        , "製品 {0} は、システム上にレベル {1} でインストールされています。"},
	    {"ICAInstall.ProductInstalledAtLowerOrSameLevel"        , "製品 {0} はレベル {1} に更新されます。"},
        {"ICAInstall.ProductInstalledAtHigherLevel"        , "システムにインストールされている {0} のバージョンは、インストールしようとしているバージョン {1} よりも新しいものです。"},
        {"ICAInstall.DeletedInstalledFiles"        , "{0} にインストールされているすべてのファイルが削除されました。 削除されたファイルの完全リストについては、{1} を参照してください。"},
        {"ICAInstall.ErrorDeletingInstalledFiles"        , "{0} にインストールされているファイルの削除エラー。 次の例外が発生しました: {1}。"},
        {"ICAInstall.StartCleaning", "失敗したインストールのクリーニングを開始します。"},
        {"ICAInstall.CleanFailed", "クリーニング操作が失敗しました。"},
        {"ICAInstall.CleanSucceded", "クリーニング操作が成功しました。"},
        {"ICAInstall.CheckAIXLevel", "AIX オペレーティング・システム・レベルをチェックします。"},
	    {"ICAInstall.AIXLevelDetected", "必要な AIX レベルは {0} ですが、検出された AIX レベルは {1} でした。"},
	    {"ICAInstall.LINUX.SlpdRunningBeforeInstalled", "SLP が実行中であることが検出されました"},	    
	    
	    {"ICAInstall.CantFindFile" , "ファイル {0} が存在しません"},
	    {"ICAInstall.cannotCreateLogDir", "一時ディレクトリー {0} を作成できません。"},
	    {"ICAInstall.notAdmin", "Windows 2000 上に製品をインストールするには、ローカル管理者特権が必要です。"},
	    {"ICAInstall.notRoot", "AIX 上に製品をインストールするには、「root」でなければなりません。 システム管理者に連絡してください。"},
	    {"ICAInstall.ProductComment" , "{0}"},
	    {"ICAInstall.SLPFeatureComment" , "{0} SLP フィーチャー"},
	    {"ICAInstall.SLPComponentComment" , "{0} SLP コンポーネント"},
	    {"ICAInstall.CIMOMFeatureComment" , "{0} CIMOM フィーチャー"},
	    {"ICAInstall.CIMOMComponentComment" , "{0} CIMOM コンポーネント"},	   	    
	    {"ICAInstall.LINUX.WhatHappensWithoutRPM" , "インストールは、{0} に関する情報を RPM データベースに追加できません。"
	    										 + " これは重大な問題ではないので、このままインストールを継続できますが、後で rpm コマンドを使って製品に関する情報を表示することはできなくなります。"},
	    {"ICAInstall.LINUX.ContinueWithoutRPM" , "「継続」を選択してこのままインストールを続行するか、または「終了」を選択し、rpm ビルド・パッケージをインストールしてから、インストールを再開してください。"},
	    {"OK" , "OK"},
	    {"YES" , "はい"},
	    {"NO" , "いいえ"},
	    {"CANCEL" , "キャンセル"},	    
	    {"INSTALL" , "インストール"},
	    {"ERROR !" , "エラー!"},
	    {"WARNING !" , "重要!"},
	    {"UPGRADE" , "アップグレード"},
	    {"EXPORT" , "エクスポート"},
	    {"EXIT" , "終了"},
	    {"CONTINUE" , "継続"},
	    {"REMOVE" , "除去"},
	    {"IGNORE" , "無視"},
		
		{"ICAInstall.LodestoneConsoleDisplayName" , "$GLOBAL(CONSOLENAME)・マネージャー"},
		{"ICA2SetupTypesPanel.cimagentTypeDisplayName" , "SAN ボリューム・コントローラー CIM エージェント"},
		{"ICA2SetupTypesPanel.cimagentTypeDescription" , "SAN ボリューム・コントローラー用 CIM エージェントのインストール"},
		{"ICA2SetupTypesPanel.cimAndlodestoneGUITypeDisplayName" , "SAN ボリューム・コントローラー CIM エージェントおよび GUI"},
		{"ICA2SetupTypesPanel.cimAndlodestoneGUITypeDescription" , "SAN ボリューム・コントローラー CIM エージェントおよび GUI のインストール"},
		{"ICA2SetupTypesPanel.lodestoneGUITypeDisplayName" , "SAN ボリューム・コントローラーのグラフィック・ユーザー・インターフェース"},
		{"ICA2SetupTypesPanel.lodestoneGUITypeDescription" , "SAN ボリューム・コントローラー GUI スタックのインストール"},
		{"ICA2SetupTypesPanel.title" , "セットアップ・タイプ"},
		
		{"NullGlobalVariable", "グローバル変数 {0} が初期化されていません。"},
		{"ICAInstall.WASBobcatServiceInstalled", "{0} サービスが正常にインストールされました。"},
		{"W32ICARegistryUpdate.parentKeyDoesNotExists", "W2K レジストリー・キー {0} は、{1} レジストリー・キーの親キーとして使用するために存在していません。"},
	    {"W32ICARegistryUpdate.installLocationEntry" , "インストール・ロケーション"},
	    {"ICAInstall.FileNotFound", "ファイル {0} が存在しません。"},
	    {"ICAInstall.WASBobcatName" , "組み込み WAS"},
	    {"ICAInstall.BobcatInstallPathNotFound", "{0} のインストール・パスを解決できませんでした。"},
	    {"ICAInstall.CmdExecutedSuccessfully" , "コマンドは正常に実行されました。"},
	    {"ICAInstall.WASBobcatSuccStoped" , "{0} サーバーは正常に停止されました。"},
	    {"ICAInstall.FailToObtainsBobcatServerStatus", "{0} サーバー状況を入手できませんでした。"},
	    {"ICAInstall.TryToObtainServerStatus", "{0} サーバー状況の入手試行中... "},
	    {"ICAInstall.WASBobcatRunning", "{0} サーバーは稼働中です: {1}"},
	    {"ICAInstall.WASBobcatStopped", "{0} サーバーは停止しています: {1}"},
	    {"ICAInstall.WASBobcatUnknownState", "{0} サーバーを判別できません: {1} エラー・コード。 このサーバーは停止しているようです。"},
	    {"ICAInstall.WASBobcatFailedToStart", "{0} サーバーの始動に失敗しました。"},
	    {"ICAInstall.WASBobcatSuccStarted", "{0} サーバーが正常に開始されました。"},	    
	    {"ICAInstall.SeeWASServerLog", "{0} サーバー・ログを参照してください。"},
	    {"ICAInstall.CheckLodestoneConsoleInstallation", "SVC Console がインストール済みかどうか判別できません。"},	    
	    {"ICAInstall.LODESTONEFeatureComment" , "{0} LODESTONE フィーチャー"},
	    {"ICAInstall.LODESTONEComponentComment" , "{0} LODESTONE コンポーネント"},
	    {"UpdateKey.InitialMessage" , "{0} フィーチャーおよびコンポーネントのソフトウェア・オブジェクト・キーを更新します。"},
	    {"UpdateKey.KeyUpdatedSuccessfully" , "製品の bean {0} は、{1} UID および {2} バージョンで正常に更新されました"},
	    {"UpdateKey.CimomSlpDependecy" , "Cimom - SLP フィーチャーの依存関係が正常に作成されました。"},	    
	    
	    {"ICA2ProductInstalledCondition.DefaultName", "インストール済み ICA2 製品の条件"},
	    {"ICA2ProductInstalledCondition,Describe", "この条件と関連したウィザード Bean は、ICA2 製品がインストールされている場合にのみ実行されます。"},
	    	    
   	  	{"ICAInstall.PleaseWait" , "お待ちください..."},
   	  	{"ICAInstall.VerifyRunServ" , "実行中のプロセスを検査します。 お待ちください..."},            
	    {"ICAInstall.UnableToDetermineOSSystemLevel" , "Windows Service Pack のレベルが判別できません!"},
	    {"ICAInstall.WrongServicePackOSLevel" , "現行の Windows Service Pack レベルは {0} です。 {1} をインストールするには、Windows Service Pack {2} を適用する必要があります。"},
	    {"ICAInstall.NoServicePackApplied" , "Windows Service Pack が適用されていません。 {0} をインストールするには、Windows Service Pack {1} を適用する必要があります。"},
	    {"ICAInstall.CimAgentForEssName" , "IBM TotalStorage CIM Agent for ESS"},
	    {"ICAInstall.CimAgentForEssInstalled" , "{0} がシステム上にインストールされています。\n"
											  + " {1} のインストールを実行するには、それを除去してください。\n"},
						  
	    {"ICAInstall.CimAgentForEssNeedToBeUninstalled" , "{0} のアンインストール"},
	    {"ICAInstall.NextCancelContinueCheckPrereq" , "インストールを継続するには、{0} を選択して「次へ」をクリックしてください。"
    											  + "インストール・プログラムを終了するには、「キャンセル」をクリックしてください。"},
    											  
    	{"ICAInstall.SSHClientNotInstalled" , "\n\n{0} がシステム上にインストールされていません。\n"
    	                                    + " {1} のインストールを継続するには、{0} をインストールする必要があります。" },	                                
	    {"ICAInstall.SSHClientOldVersionMessage" , "\n\nシステム上にインストールされている {0} のバージョンは {1} です。\n"
	    										 + "{2} には、少なくとも {3} が必要です。\n"},
	    {"ICAInstall.SVCEarFiles" , "$GLOBAL(CONSOLENAME) EAR ファイルのコピー中..."},
	    {"ICAInstall.SLPFiles" , "Service Location Protocol ファイルのコピー中... "},
	    {"ICAInstall.CIMOMFiles" , "CIM Object Manager ファイルのコピー中..."},
	    {"ICAInstall.BobcatFiles" , "IBM WebSphere Application Server の組み込みバージョンのインストール中..."},
	    {"ICAInstall.FileNotFoundOnSearchedDirs" , "ファイル {0} が見つかりません。 次のディレクトリーを検索しました: {1}。"},
	    {"ICAInstall.FileFoundOnSearchedDirs" , "{0} を検出しました。"},
	    {"ICAInstall.ComponentVersionFoundOnFile" , "{3} から {0}={1} を読み取りました。 バージョン {1} は {2} に変換されました。"},	    
	    {"ICAInstall.ComponentVersionFoundOnFileWrongFormat" , "{3} から {0}={1} を読み取りました。 バージョン {1} は {2} に変換されました。"},
	    {"ICAInstall.ErrorReadingComponentVersionFromFile" , "{1} からバージョン {0} を読み取れません"},
	    {"CIMAgentCheckingPanel.ErrorStopServices" , "サービスの停止エラー"},
	    
	    {"CIMAgentCheckingPanel.OldVersionInstalledFix" , "現在インストールされている {0} のレベルは {1} です。 インストールしようとしているフィックス・レベルは、{2} です。"},
	    {"CIMAgentCheckingPanel.ContinueUpgadeFix" , "現在インストールされている {0} のレベルは {1} です。 インストールされるフィックス・レベルは {2} です。 <br>"},	    
	    {"CIMAgentCheckingPanel.ContinueUpgradeWithNewFix" , "現在インストールされている {0} のレベルは {1} です。 インストールされるフィックス・レベルは {2} です。 <br>"},	    
	    
	    {"CIMAgentCheckingPanel.PatchWarningMofRecomp" , "このフィックスのインストールには、mof ファイルの再コンパイルのステップが含まれます。 詳しくは、README をお読みください。 "},
	    {"CIMAgentCheckingPanel.ContinueUpgradeClickNextOrCancelMessage" , "継続するには、「次へ」をクリックしてください。\nインストールを終了するには、「キャンセル」をクリックしてください。"},
	    {"ICAInstall.WASSecurityEnabled" , "{0} では、セキュリティーが使用可能になっています。 継続するには、{0} のセキュリティーを使用不可にする必要があります。"},
	    {"ICAInstall.WASBobcatFailedToBoStopped" , "{0} サーバーを停止できません。\n エラー・コード {1} "},
	    {"ICAInstall.StopWASServerBadCredential" , "ADMN0022E: 信任状が不十分であるか、空のため、\n停止操作のアクセスが否認されました。"},
	    {"ICAInstall.ContinueUpgade" , "インストーラーは、システム上に {0} の同一バージョンがインストールされていることを検出しました。"},
	    {"ICAInstall.ContinueUpgradeWithNew" , "インストーラーは、システム上に {0} の旧バージョンがインストールされていることを検出しました。"},
	    {"ICAInstall.OldVersionInstalled" , "システム上にインストールされている {0} のバージョンは、{1} です。 {2} をインストールしようとしています。"},
	    
	    {"ICAInstall.WizardTerminatedMessageWithErrors" , "{0} は正常にインストールされましたが、インストール後の問題が検出されました。"},
	    {"ICAInstallConfig.InstallLogCanBeFound" , "インストール・ログ・ファイルは、{0} にあります。"},	    
	    
	    {"ICAInstall.CloseLabel", "クローズ"},    
	    	    
	    {"ICAInstall.ViewReadme", "インストール後のタスクを表示する"},
	    {"ICAInstall.SeeLog" , "ログ {0} を参照してください。"},
	    {"CIMAgentSummaryPanel.ErrorOpenFile" , "ファイル {0} をオープンできません。 {1}"},
	    {"CIMAgentSummaryPanel.InstrucFileNotFound" , "インストール後の指示ファイル {0} が見つかりません。"},
	    {"ICAInstall.ClickNext" , "継続するには、「次へ」をクリックしてください。"},
	    
	    {"ICAInstall.VersionsNotMatch" , "{1} ファイルの {0} コンポーネントのバージョンが\n {2} ファイルのバージョンと異なっています。"},
	    
	    {"ICAInstallPuttyConfig.ConfigIntructions", "$GLOBAL(CONSOLENAME)は、SSH プロトコルを使用して SAN ボリューム・コントローラーに接続します。この時点で、SSH クライアント接続用の SSH2 RSA 秘密鍵が含まれたファイルを提供する必要があります。"
												  + " インストール・プログラムにより、このファイルは {0} にコピーされます。<br> <br>まだ秘密鍵ファイルを生成していない場合は、PuTTYgen ユーティリティーを使用して次の手順で作成することができます。"
												  + "<br><br>1. 「スタート」->「プログラム」->「PuTTY」->「PuTTYgen」の順に選択する。"
												  + "<br>2. 鍵のタイプとして「<b>SSH2 RSA</b>」を選択する。"
												  + "<br>3. 「<b>生成</b>」ボタンをクリックする。"
												  + "<br>4. カーソルを「鍵」セクションのブランク域の中で動かして、ランダム番号を生成する。"
												  + "<br>5. 「<b>公開鍵の保管</b>」ボタンをクリックする。"
												  + "<br>&nbsp&nbsp - この鍵を後で $GLOBAL(CONSOLENAME)に提供します。"
												  + "<br>6. 「<b>秘密鍵の保管</b>」ボタンをクリックする。"
												  + "<br>&nbsp&nbsp - この時点でこの鍵をインストール・ウィザードに提供します。"
												  + "<br>7. PuTTYgen 警告に対して「<b>はい</b>」をクリックする。"
												  + "<br>&nbsp&nbsp - パスフレーズ (パスワード) は必要ありません。"
												  + "<br>8. 以下にファイル名を入力するか、ブラウズして PuTTY 秘密鍵の .ppk ファイルを検出する。<br> "											  												  
},
		{"PuttyConfigurationPanel.BrowseWithMn", "ブラウズ(&R)"},
		{"PuttyConfigurationPanel.PuttyKeyWithMn", "Putty 秘密鍵ファイル名(&P):"},
		{"PuttyConfigurationPanel.SpecifyPuttyPrivateKey", "Putty 秘密鍵ファイルを指定します。"},
		{"ICAInstall.DirectoryReadOnly", "ディレクトリー {0} は存在しており、読み取り専用です"},
		{"PuttyConfigurationPanel.KeyNotSpec", "Putty 秘密鍵ファイル名が指定されていません"},
		{"ICAInstall.CantFindPPKFile" , "PuTTY 秘密鍵ファイルをオープンできません: {0}。"},
		{"ICAInstall.PPKFileFound" , "PuTTY 秘密鍵ファイルを検出しました: {0}。"},
		{"ICAInstall.PPKFileWrongFormat" , "PuTTY 秘密鍵ファイル {0} のフォーマットが正しくありません。"},
		{"ICAInstall.PPKFileSSHVersionKeyType" , "SSH バージョンと鍵タイプを {0} から読み取ります: {1}。\n"
											   + " SSH バージョン = {2}。 鍵タイプ = {3}。"},
		{"ICAInstall.PPKFileEncryptionType" , "暗号化タイプを {0} から読み取ります: {1}"},
		{"ICAInstall.PPKFileWrongKeyType" , "PuTTY 秘密鍵ファイル {0} には、誤った鍵タイプが含まれています。\n\n"
										  + " パネルの指示を読んでから、もう一度鍵を生成してください。"},
		{"ICAInstall.PPKFileEncrypted" , "PuTTY 秘密鍵ファイル {0} には、暗号化された鍵が含まれています。\n\n"
										  + " パネルの指示を読んでから、もう一度鍵を生成してください。"},
		{"ICAInstall.PPKFileWrongKeyTypeSilentMsg" , "PuTTY 秘密鍵ファイル {0} には、誤った鍵タイプが含まれています。 以下に表示された指示をお読みください。"},
		{"ICAInstall.PPKFileEncryptedSilentMsg" , "PuTTY 秘密鍵ファイル {0} には、暗号化された鍵が含まれています。 以下に表示された指示をお読みください。"},		
										  
		{"ICAInstall.PPKFileHOWTOSilentMsg" ,  "$GLOBAL(CONSOLENAME)は、SSH プロトコルを使用して SAN ボリューム・コントローラーに接続します。\n"
		                                    +  "SSH クライアント接続用の SSH2 RSA 秘密鍵の含まれたファイルを提供する必要があります。\n"
		                                    +  "インストール・プログラムにより、このファイルは {0} にコピーされます。\n"
		                                    +  "まだ秘密鍵ファイルを生成していない場合は、PUTTYgen ユーティリティーを使用して次の手順で作成することができます: \n"
											+  "1. 「スタート」->「プログラム」->「PuTTY」->「PuTTYgen」の順に選択する。\n"
											+  "2. 鍵のタイプとして「SSH2 RSA」を選択する。\n"
											+  "3. 「生成」ボタンをクリックする。\n"
											+  "4. カーソルを「鍵」セクションのブランク域の中で動かして、ランダム番号を生成する。\n"
											+  "5. \u300c公開鍵の保管\u300dボタンをクリックする。\n"
											+  "    - この鍵を後で $GLOBAL(CONSOLENAME) に提供します。\n"
											+  "6. 「秘密鍵の保管」ボタンをクリックする。\n"
											+  "   - この鍵をインストール・ウィザードに提供します。\n"
											+  "7. PuTTYgen 警告に対して「はい」をクリックする。\n"
											+  "   - パスフレーズ (パスワード) は必要ありません。\n"
									        +  "8. ステップ 6 で保管した、PuTTY 秘密鍵の含まれたファイルを、\n"
									        +  "オプション {1} を使用してインストール・ウィザードに提供する。\n"},											
		{"ICAInstall.WizardTerminatedMessageFix", "{0} フィックスが正常に適用されました。"},
	    {"ICAInstall.WizardTerminatedMessageWithErrorsFix" , "{0} フィックスが正常に適用されましたが、フィックス後の問題が検出されました。"},
	    {"ICAInstall.PatchInstWizard" , "フィックス・インストーラー"},
	    {"ICAInstall.ChooseFinishMessageFix" , "フィックス・インストーラーを終了するには、「終了」をクリックしてください"},
	    {"ICAInstall.w2kRegistryKeyRemoved" , "レジストリー項目が除去されました"},
	    {"ICAInstall.CheckSpaceMessage"  , "スペースをチェックします。 お待ちください..."},
	    {"ICAInstall.ReqOSName" , "Windows 2000"},
	    {"ICAInstall.requiredW2KServer" , "Windows 2000 サーバーが必要です"},
	    {"ICAInstall.UnsupportedOS" , "サポートされないオペレーティング・システム"},
	    {"ICAInstall.BeginingMsg"  , "この要約ログは、{0} のインストール順序の概説です"},
	    {"ICAInstall.BeginingMsgFix"  , "この要約ログは、{0} のフィックス・インストール順序の概説です"},
	    {"ICAInstall.InstallationStartedMsg", "次のインストール・パラメーターを使用して、{0} のインストール・プロセスが開始されました:"},
	    {"ICAInstall.InstallationStartedMsgFix", "次のインストール・パラメーターを使用して、{0} のフィックス・プロセスが開始されました:"},
	    {"ICAInstall.TargetDir", "ターゲット・ディレクトリー"},
	    
	    {"ICAInstall.SrvSuccInstalled" , "{0} が正常にインストールされました"},
	    {"ICAInstall.SrvInstallationError" , "サービスのインストール・エラー"},
	    {"ICAInstall.SrvSuccRemoved" , "{0} が正常に除去されました"},
	    {"ICAInstall.InstallationFailed" , "{0} のインストールが失敗しました。"},
	    {"CIMOMExternalFiles.PPKSuccessfullyCopied" , "PuTTY 秘密鍵が正常にファイル {0} にコピーされました"},
	    {"CIMOMExternalFiles.CantCopyPPK" , "PuTTY 秘密鍵をファイル {0} にコピーできません"},
	    {"CIMAgentSummaryPanel.RebootReq" , "コンピューターをリブートする必要があります。"
	    								  + "\nリブート後、{0}、{1}、および {2} サービスが自動的に開始されます。"},
	    {"ICAInstall.WASBobcatUnknownStateMsg" , "インストール・プログラムが組み込み WAS 構成ファイルでエラーを検出しました。 古い構成は保存できません。\n"
	    									   + "「構成の保存」チェック・ボックスのチェックマークを外し、\n"
	    									   + "新規構成を生成してインストールを継続してください。"},
	    {"ICAInstall.WASBobcatUnknownStateSilentMsg" , "インストール・プログラムが組み込み WAS 構成ファイルでエラーを検出しました。 古い構成は保存できません。 新規構成を生成するために、応答ファイルで「saveConfiguration」変数を「no」の値に設定してください。"},
	    {"ICAInstall.CannotFindOutAvailTempSpace", "使用可能な一時ディスク・スペースが見つかりません。 十分なスペースがない可能性があります。"},
	    {"ICAInstall.drive", "ドライブ {0}"},
	    {"ICAInstall.NoEnoughAvailTempSpace" , "{0} に十分な一時ディスク・スペースがありません。 {1} のフリー・ディスク・スペースを増やすか、-is:tempdir を使用して、もっとディスク・スペースのある区画の一時ディレクトリーを使用してください。"},
        {"CimAgentSummaryPanel.ServicesStartedMsg" , "次のサービスが正常に開始されました:"},
        {"CimAgentSummaryPanel.ServicesFailedToStartMsg" , "次のサービスが開始に失敗しました:"},
        {"ICAInstall.RebootRequestedByLastInst" , "{0} の最後のインストールによりシステム・リブートが要求されたましたが、実行されませんでした。"
        										+ "\n {0} を再インストールする前に、システムをリブートしてください。"},
        {"ICAInstall.RebootRequestedByLastUninst" , "{0} の最後のアンインストールによりシステム・リブートが要求されたましたが、実行されませんでした。"
        										+ "\n {0} をインストールする前に、システムをリブートしてください。"},
        {"ICAInstall.ComponentNotInstalled" , "{0} はインストールされていません。"},
        {"ICAInstall.UpgradeComponentFromVersionImposible" , "{0} は、バージョン {1} からアップグレードできません。 一番古いアップグレード可能バージョンは {2} です。"},
        {"ICAInstall.UpgradeComponentFromVersionPossible" , "{0} は、バージョン {1} からアップグレードできます"},
        {"ICAInstall.PreserveComponentConfigurationFromVersionImposible" , "{0} 構成は、バージョン {1} から保存できません。 構成を保存できる一番古いバージョンは、{2} です。"},
        {"ICAInstall.PreserveComponentConfigurationFromVersionPossible" , "{0} 構成は、バージョン {1} から保存できます。"},
        
        {"ICAInstall.PreserveConfigurationFromVersionImposible" , "{0} 構成は、バージョン {1} から保存できません。"},
        {"ICAInstall.UpgradeFromVersionImposible" , "{0} はアップグレードできません。"},
        {"ICAInstall.ProductAlreadyInstalled" , "{0} はすでにシステムにインストール済みです。 新規インストールを行う前に、それをアンインストールしてください。"},
        
        {"ICA2InstallPreview.MMCActiveQuestion" , "「サービス」または「コンピューター管理」ウィンドウが開いています。インストールを継続する前にそのウィンドウを閉じてください。そうしないと、インストールが失敗する可能性があります。"
                                                + "\n \n「OK」をクリックしてパネルに戻り、「サービス」または「コンピューター管理」ウィンドウを閉じてから、 「インストール」をクリックしてインストールを継続してください。\n \n「無視」をクリックし、この警告を無視してインストールを継続することもできますが、その場合はインストールが失敗する可能性があります。"},
        
        {"ICA2InstallPreview.MMCActiveWarning" , "警告: 「サービス」または「コンピューター管理」ウィンドウが開いています。これによりインストールが失敗する可能性があります。"},
        {"ICA2UninstallPreview.MMCActiveQuestion" , "「サービス」または「コンピューター管理」ウィンドウが開いています。 アンインストールを継続する前にそのウィンドウを閉じてください。そうしないと、アンインストールが失敗する可能性があります。"
                                                + "\n \n「OK」をクリックしてパネルに戻り、「サービス」または「コンピューター管理」ウィンドウを閉じてから、 「除去」をクリックしてアンインストールを継続してください。\n \n「無視」をクリックし、この警告を無視してアンインストールを継続することもできますが、その場合はアンインストールが失敗する可能性があります。"},
                                                
        {"ICA2UninstallPreview.MMCActiveWarning" , "警告: 「サービス」または「コンピューター管理」ウィンドウが開いています。これによりアンインストールが失敗する可能性があります。"},
        
        {"ICAInstall.UnableToDetNTSrvsConfig" , "「{0}」サービス構成を判別できません。"},
        {"ICAInstall.NTSrvDisabled" , "{0} サービスを除去できません。「サービス」または「コンピューター管理」ウィンドウが開いている可能性があります。 {0} サービスは削除するようマーク付けされ、リブート後に除去されます。"},                                      
        {"ICAInstall.NTSrvsStartTypeNotDisable" , "{0} サービスを除去できません。 このサービスは、{1} 始動タイプに移動されました。"},                                      
        {"ICAInstall.FailToUninstSrv" , "{0} サービスのアンインストールが失敗しました。"},                                      
	    {"ICAInstall.VerifyLockedFiles" , "ロック・ファイルを検査しています。 お待ちください..."},
	    {"ICAInstall.DetectedLockedFiles_inst", "インストール・プログラムがロック・ファイルを検出しました。 これらのファイルを使用しているすべてのプロセスを停止するか、インストールを継続する前にシステムをリブートしてください。"},
        {"ICAInstall.DetectedLockedFiles_uninst", "アンインストール・プログラムがロック・ファイルを検出しました。これらのファイルを使用しているすべてのプロセスを停止するか、アンインストールを継続する前にシステムをリブートしてください。"},	    
	    
	    {"LockedFilesDetectedPanel.title", "ロック・ファイル"},
	    {"ICAInstall.StopServiceError", "インストーラーは次のプロセスの停止中に、\n"
	                                  + "エラーを検出しました: {0}。これらのプロセスの手動停止を試行してください。"},
	    {"CIMAgentSummaryPanel.MustConfigureCIMOMs", "cimom サーバーとの共存のために、開始する前に {0} サーバーを構成する必要があります。 詳しくは、資料をお読みください。"},
	    //SLP          
	                                   
        {"SlpdCheckingPanel.description",   " "},
        {"SlpdCheckingPanel.SlpdInstalledByKnownApp",
                "インストール・プログラムは、「{1}」により「{0}」が以前にインストールされたことを検出しました。 システム上で実行できる「{0}」Windows サービスは 1 つだけです。"
              + " 「{0}」を「{2}」と一緒にインストールして使用したい場合は、このインストールを継続する前に、以前にインストールされた「{0}」をアンインストールする必要があります。"
              + "  そうしない場合は、既存の「{0}」を使用するアクションなしでこのインストールを継続してください。"},

        {"SlpdCheckingPanel.KnownSlpdNote","<b>警告</b>: 既存の「{1}」を保持するよう決定し、後で「{2}」をアンインストールすると、「{1}」は保持されません。"
          			   + " 手動で「{0}」-「{1}」をインストールして、システム上に「{1}」サービスを再確立する必要が生じます。"
                       + " 「{1}」を手動でインストールする方法については、Readme.txt ファイルを参照してください。"},
        {"SlpdCheckingPanel.clickNext"       , "インストールを継続するには、「次へ」をクリックしてください。 <br>インストールを取り消すには、「キャンセル」をクリックしてください。"},
        {"SlpdCheckingPanel.title"           , "Service Location Protocol チェック"},
        {"SlpdCheckingPanel.ForeignSlpInstalled",
        	       "別の「{0}」がすでにシステム上にインストールされています。\n"
        	     + " 「{1}」のインストールを実行するには、それを除去してください。\n"},
        {"SlpdCheckingPanel.SlpdInstalledByKnownAppSilent",
                "インストール・プログラムは、「{1}」により「{0}」が以前にインストールされたことを検出しました。 システム上で実行できる「{0}」Windows サービスは 1 つだけです。 「{2}」はもう 1 つの「{0}」をインストールしません。 "},

        {"SlpdCheckingPanel.KnownSlpdNoteSilent","警告: 後で「{2}」をアンインストールすると、「{1}」は保持されません。"
          			   + " 手動で「{0}」-「{1}」をインストールして、システム上に「{1}」サービスを再確立する必要が生じます。"
                       + " 「{1}」を手動でインストールする方法については、Readme.txt ファイルを参照してください。"},            
         {"SlpdCheckingPanel.SetUseExistingSlpVar",
                "既存の「{0}」を使用する必要がある場合は、応答ファイル内で \"useExistingSlp\" の値を yes に設定してください。"},
	    		                                    
		{"ICAInstall.fixKey" , "フィックス"},
		{"ICAInstallConfig.InstallLogCanBeFoundFix" , "フィックス・ログ・ファイルが {0} にあります。"},
		
	    {"CIMAgentCheckingPanel.PatchMsg@10", "現在インストールされている {0} のレベルは {1} です。 {0} はバージョン {2} にアップグレードできません。 一番古いアップグレード可能バージョンは {3} です。"},
	    {"CIMAgentCheckingPanel.PatchMsg@11", "システム上にインストールされている {0} のバージョンは、{1} です。 適用されるフィックス・レベルは {2} ですが、構成は保存できません。"},
	    {"CIMAgentCheckingPanel.PatchMsg@12", "システム上にインストールされている {0} のバージョンは、{1} です。 適用されるフィックス・レベルは {2} です。"},
	    
	    {"CIMAgentCheckingPanel.PatchMsg@20", "現在インストールされている {0} のレベルは {1} です。 {0} はバージョン {2} にアップグレードできません。 一番古いアップグレード可能バージョンは {3} です。"},
	    {"CIMAgentCheckingPanel.PatchMsg@21", "現在インストールされている {0} のレベルは {1} です。 適用されるフィックス・レベルは {2} ですが、構成は保存できません。 "},        		
		{"CIMAgentCheckingPanel.PatchMsg@22", "現在インストールされている {0} のレベルは {1} です。 適用されるフィックス・レベルは {2} です。"},	    
						
	    {"CIMAgentCheckingPanel.PatchMsg@30", "システム上にインストールされている {0} のバージョンは、{1} です。 フィックス・レベル {2} は適用できません。 この製品レベルのダウングレードは許可されません。"},
	    
	    // second set of messages. 
	    {"CIMAgentCheckingPanel.Msg@10", "インストーラーは、システム上に {0} の同一バージョン {1} がインストールされていることを検出しました。 この製品は再インストールできません。"},
	    {"CIMAgentCheckingPanel.Msg@11", "インストーラーは、システム上に {0} の同一バージョン {1} がインストールされていることを検出しました。 この製品は再インストールできますが、構成は保存できません。"},
	    {"CIMAgentCheckingPanel.Msg@12", "インストーラーは、システム上に {0} の同一バージョン {1} がインストールされていることを検出しました。"},
	    
	    {"CIMAgentCheckingPanel.Msg@20", "インストーラーは、システム上に {0} の旧バージョン {1} がインストールされていることを検出しました。 {0} は {2} レベルにアップグレードできません。"},
	    {"CIMAgentCheckingPanel.Msg@21", "インストーラーは、システム上に {0} の旧バージョン {1} がインストールされていることを検出しました。 {0} は {2} レベルにアップグレードされますが、構成は保存できません。"},
	    {"CIMAgentCheckingPanel.Msg@22", "インストーラーは、システム上に {0} の旧バージョン {1} がインストールされていることを検出しました。 {0} は {2} レベルにアップグレードされます。"},
	    
		{"CIMAgentCheckingPanel.Msg@30", "インストーラーは、システム上に {0} の上位バージョン {1} がインストールされていることを検出しました。{2} バージョンをインストールしようとしていますが、この製品はダウングレードできません。"},
		{"CIMAgentCheckingPanel.Msg@31", "インストーラーは、システム上に {0} の上位バージョン {1} がインストールされていることを検出しました。{0} は {2} レベルにダウングレードされますが、構成は保存できません。"},
	    {"CIMAgentCheckingPanel.Msg@32", "インストーラーは、システム上に {0} の上位バージョン {1} がインストールされていることを検出しました。{0} は {2} レベルにダウングレードされます。"},
	    
	    {"CIMAgentCheckingPanel.CannotDetermineVrsInstalled", "{0} のインストール済みバージョンを判別できません。"},
	    
	    {"ICAInstall.NTServiceInstFailed" , "{0} のサービス・インストールに失敗しました。"},
		{"MSG1" , "MSG1"},
		{"MSG2" , "MSG2"},		
	    {"ERROR" 	  , "ERROR"},
	    {"DBG" 	  ,   "DBG"},
	    {"WARNING" 	  ,   "WARNING"},
	    {"INTERNAL_ERROR", "INTERNAL_ERROR"},
	  	
	    {"LoadPreserveConfigurationSettings.CannotCreateParser", "{0} ファイルをロードするためのパーサーの初期化中にエラーが発生しました。"},
	    {"ICAInstall.ParseExceptionOccured" , "{0} ファイルの構文解析中に、次の構文解析例外が発生しました : \n {1}"},
	    	    
	    {"BackupCimomFiles.FileNotFound" , "{0} ファイルをバックアップできません。 ファイルは存在しません。"},
	    
	    {"RestoreCimomFiles.successRestored", "{0} ファイルが正常に {1} ディレクトリーに復元されました。"},
	    {"RestoreCimomFiles.FileNotFound", "{0} ファイルを復元できません。 ファイルが見つかりません。"},
	    {"CIMAgentSummaryPanel.ManualActionsRequired", "{0} バックアップ・ディレクトリーに保管された構成ファイルの一部が、製品の新しいレベルと互換性がなくなったため、復元されませんでした。 復元アクションを手動で行う必要があります。 詳しくはログを参照してください。"},
	    
	    {"ICAInstall.HelpEarFiles" , "$GLOBAL(CONSOLENAME)のヘルプ・ファイルのコピー中..."},	    
		{"ICAInstall.EclipseFiles" , "Eclipse ファイルのコピー中..."},
		
		{"ICAInstall.VersionFileNotExists", "インストールする製品バージョンを設定できません。 ファイル \"{0}\" が存在しないか、製品バージョンのフォーマットが正しくない可能性があります。"},
		
		{"ICAInstall.BackupFilesHeaderMsg", "\"{0}\" ディレクトリーに保管されたファイルは、次に示す製品コンポーネントのバージョンに属しています。"},
		
		{"ICAPreviewPanel.description1" , "{0} フィックスは次の場所に適用されます。"},
		{"ICAPreviewPanel.description2" , "{0} はバージョン {1} からバージョン {2} にアップグレードされます。"},
	    {"CIMAgentPreviewPanel.title" , "インストールの確認"},
	    {"RestoreCimomFiles.EmptyFile", "ファイル {0} は空なので復元されませんでした。"},
	    
	    {"ICAInstallMessage.YouMustManuallyEditFile", "バックアップ・ファイル \"{1}\" からの情報に基づいて、構成ファイル \"{0}\" を手動で編集する必要があります。"},
	    
	    {"ICAInstallMessage.ReenterCimomUsers" , "緊急修正中に、正当なユーザーのリストが失われました。 これらのユーザーを再定義するために、ICAConsole アプリケーションを実行する必要があります。"},
	    
	    {"ICAInstall.ServicesRunningMessage" , "次のサービスが実行中です。 これらのサービスとサービスに依存するアプリケーションをすべて停止してください。 停止しない場合は、インストーラーが自動的にこれらのサービスを停止します。<b>ただし、手動で停止することをお勧めします。</b>"
	    										  + "<br> 注: サービスの停止後、まだ開いている「サービス」または「コンピューター管理」ウィンドウをすべて閉じてください。"},
	    
	    {"ICAInstall.ServiceSuccStoped" , "「{0}」サービスは正常に停止されました。"},
	    {"BackupTSAccounts.AccountsSuccessfullySaved" , "アカウントは「{0}」として正常に保管されました。"},
	    
        {"CIMAgentCheckingPanel.PatchSetStopProcessesVar", "次のサービスが実行中です: {0}。\n"
														  + "サービスがまだ実行中のため、フィックスのインストールは実行できませんでした。\n"
														  + "これらのサービスとサービスに依存するアプリケーションをすべて停止してください。\n"
														  + "注: サービスの停止後、まだ開いている「サービス」または「コンピューター管理」ウィンドウをすべて閉じてください。\n"
														  + "フィックスのインストールを開始してください。"},
		{"CIMAgentCheckingPanel.InstSetStopProcessesVar", "次のサービスが実行中です: {0}。\n"
														  + "依存するすべてのアプリケーションとともに、これらのサービスを停止するか、または、オプション \n"
														  + " -silent -G stopProcessesResponse=yes \n"
														  + " を使用してこれらのサービスをインストール・プログラムによって停止してください。\n"
														  + "注: サービスの停止後、まだ開いている「サービス」または「コンピューター管理」ウィンドウをすべて閉じてください。"},	
		{"CIMAgentUninstallCheckingPanel.UninstSetStopProcessesVar" , "次のサービスが実行中です: {0}。\n"
														  + "これらのサービスとサービスに依存するアプリケーションをすべて停止してください。\n"
														  + " 注: サービスの停止後、まだ開いている「サービス」または「コンピューター管理」ウィンドウをすべて閉じてください。"},	
	    			
	    {"CIMObjectManagerPanel.CimPortLabel", "IBM CIM オブジェクト・マネージャー - {0} ポート:"},
	    {"CIMObjectManagerPanel.CimIndPortLabel", "IBM CIM オブジェクト・マネージャー - {0} 指示ポート:"},
	    
	    {"CIMObjectManagerPortsPanel.PortsDefValuesNotFound", "IBM CIM オブジェクト・マネージャーのデフォルトのポート値を判別できません。ファイル cimom.properties が存在していない可能性があります。"},                                               
	    {"CIMObjectManagerPortsPanel.description", "$GLOBAL(CONSOLENAME)・インストーラーは、$GLOBAL(CIMOMNAME)と呼ばれる前提条件ソフトウェアもインストールします。"
	                                             + "このソフトウェアに含まれるのは、次のデフォルト・ポートを使用する CIM オブジェクト・マネージャーです。"
	                                             + "デフォルトを受け入れるか、すでにシステムで使用されているポートとの競合を回避するために変更してください。"
	                                             + "使用する値が不確実な場合は、システム管理者に連絡してください。"
	                                             + "使用されているポートをチェックするには、\"netstat -a\" コマンドを使用してください。"},       
	    {"CIMOMPortsResolver.FailUpdatePorts", "IBM CIM オブジェクト・マネージャー・ポートの更新に失敗しました。手動で更新してみてください。"},                                         
	    {"CIMOMPortsResolver.UpdatePortsSucceeded", "IBM CIM オブジェクト・マネージャー・ポートは正常に更新されました。"},
	    {"CIMObjectManagerPortsPanel.title", "CIMOM ポートを更新中"},
	    
		{"ICAInstall.SVCConsoleName",         "SAN ボリューム・コントローラー・コンソール"},
		 {"ICAInstall.SlpSrvNotInst", "注: Service Location Protocol ファイルはディスクにコピーされますが、別の Service Location Protocol インスタンスが作動中のため、Service Location Protocol Windows サービスはインストールされません。"},
	    
	    };
	
}
