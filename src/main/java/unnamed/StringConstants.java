package unnamed;

public interface StringConstants {

    String valueOne = StringDecoder.decode("");
    String valueTwo = StringDecoder.decode("");
    String valueThree = StringDecoder.decode("");
    String valueFour = StringDecoder.decode("");
}
