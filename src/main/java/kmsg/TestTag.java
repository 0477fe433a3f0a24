package kmsg;

public class TestTag
{
  // Main
  public static void main(String[] args)
  {

    // Instantiate KTag array
    KTag[] tags = new KTag[5];

    // Instantiate KTagFactory
    KTagFactory tf = new KTagFactory();

    // Create KTags from class ID
    // - Create KT_NULL tag
    tags[0] = tf.createKTag(3);

    // - Create KT_STRING tag
    tags[1] = tf.createKTag(4, "Hello!");

    // - Create KT_UINT32 tag
    long tempvalue = 320000;
    tags[2] = tf.createKTag(5, tempvalue);

    // - Create KT_UINT16 tag
    int tempvalue1 = 1600;
    tags[3] = tf.createKTag(6, tempvalue1);

    // - Create KT_UINT8 tag
    short tempvalue2 = 80;
    tags[4] = tf.createKTag(7, tempvalue2);

    // For each tag
    for (int i = 0; i < 5; i++) {

      // Get tag as byte array
      Buffer data = new Buffer();
      int len = tags[i].getTag(data, 1024);
      System.out.println("Tag " + i + ":\n"
          + "\tLength: " + len + "\n"
          + "\tContent: ");

      // Print out bytes
      for (int j = 0; j < len; j++)
        System.out.print(" " + data.Get(j));
      System.out.println("");
    }
    System.out.println("Hello, World");
  }
}
