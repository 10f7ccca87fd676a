/*
 * Loads BotCheckData for the folder named by the first argument and prints both results.
 */
import java.io.File;

public class Example {
    public static void main(String[] args){
        BotCheckData data = new BotCheckData(new File(args[0]));
        System.out.println("checkSum: " + data.checkSum);
        System.out.println("vipFiles: " + data.vipFiles);
    }
}
