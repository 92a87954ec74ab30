package unnamed;

/**
 * Contacts stored in a file: the file's name under a file system root.
 */
public class FileContactSource implements ContactSource {
    public BaseContactMapper mapper;
    public String root;
    public String name;

    public FileContactSource(BaseContactMapper mapper, String root, String name) {
        this.mapper = mapper;
        this.root = root;
        this.name = name;
    }
}
